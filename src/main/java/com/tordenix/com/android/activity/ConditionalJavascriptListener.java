package com.tordenix.com.android.activity;

import android.content.DialogInterface;

import org.apache.commons.lang.StringUtils;

final class ConditionalJavascriptListener implements DialogInterface.OnClickListener
{
  final NfcWebActivity activity;
  private final String javascriptCode;

  ConditionalJavascriptListener(NfcWebActivity nfcWebActivity, String js)
  {
    this.activity = nfcWebActivity;
    this.javascriptCode = js;
  }

  public final void onClick(DialogInterface dialog, int which)
  {
    // goLoginFlag is checked before the code, so finish runs even when the code is empty. A
    // null flag counts as set.
    if (!StringUtils.equals(this.activity.goLoginFlag, ""))
    {
      this.activity.activity.runOnUiThread(new ConditionalJavascriptRunnable(this));
    }
    else if (StringUtils.isNotEmpty(this.javascriptCode))
    {
      // The code runs only when no login flag is set.
      this.activity.setCurrentUrl("javascript:" + this.javascriptCode);
    }
    dialog.dismiss();
  }
}
