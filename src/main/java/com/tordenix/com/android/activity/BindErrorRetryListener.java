/*
 * Positive-button handler for the alert that DeviceValidationCallback shows on failure code "006":
 * it dismisses the dialog and clears session state with the same steps as BindErrorResetListener.
 */
package com.tordenix.com.android.activity;

import android.content.DialogInterface;

import com.tordenix.com.android.application.AppSession;

final class BindErrorRetryListener  implements android.content.DialogInterface.OnClickListener
{
  final DeviceValidationCallback parent;

  BindErrorRetryListener(DeviceValidationCallback deviceValidationCallback)
  {
    this.parent = deviceValidationCallback;
  }

  public final void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
    AppSession.getInstance().reset();
    // Zeroing the static retryCount affects every reader of AppSession, not just this dialog's
    // parent.
    AppSession.retryCount = 0;
    AppSession.getInstance().setUsername("");
    AppSession.getInstance().setLanguageCode("1");
  }
}
