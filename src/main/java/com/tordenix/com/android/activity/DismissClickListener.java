/*
 * Dialog button handler that only dismisses the dialog; the held NfcWebActivity is not used.
 */
package com.tordenix.com.android.activity;

import android.content.DialogInterface;

final class DismissClickListener  implements DialogInterface.OnClickListener
{
  final NfcWebActivity activity;

  DismissClickListener(NfcWebActivity nfcWebActivity)
  {
    this.activity = nfcWebActivity;
  }

  public final void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
  }
}
