/*
 * Dialog button handler that, when it holds non-empty JavaScript, either finishes the web screen
 * or hands the script to it, and then always dismisses the dialog.
 */
package com.tordenix.com.android.activity;

import android.content.DialogInterface;

import org.apache.commons.lang.StringUtils;

final class JavascriptDialogListener implements DialogInterface.OnClickListener
{
  final NfcWebActivity activity;
  private final String javascriptCode;

  JavascriptDialogListener(NfcWebActivity nfcWebActivity, String js)
  {
    this.activity = nfcWebActivity;
    this.javascriptCode = js;
  }

  public final void onClick(DialogInterface dialog, int which)
  {
    // Null or empty code skips both branches, so goLoginFlag is not consulted and only the dialog
    // closes.
    if (StringUtils.isNotEmpty(this.javascriptCode))
    {
      // Any goLoginFlag other than "" finishes the screen through JavascriptRunnable instead of
      // running the script. This includes null, because StringUtils.equals(null, "") is false.
      if (!StringUtils.equals(this.activity.goLoginFlag, ""))
      {
        this.activity.activity.runOnUiThread(new JavascriptRunnable(this));
      }
      else
      {
    	// The script is handed over as a javascript: URL in currentUrl.
    	this.activity.setCurrentUrl("javascript:" + this.javascriptCode);
      }
    }
    dialog.dismiss();
  }
}
