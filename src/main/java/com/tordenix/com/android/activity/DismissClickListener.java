package com.tordenix.com.android.activity;

import android.content.DialogInterface;

final class DismissClickListener  implements DialogInterface.OnClickListener
{
  final NfcWebActivity activity;

  DismissClickListener(NfcWebActivity paramNfcWebActivity)
  {
    this.activity = paramNfcWebActivity;
  }

  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    // Only closes the dialog; the page and its state are left as they are.
    paramDialogInterface.dismiss();
  }
}
