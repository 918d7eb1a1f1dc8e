/*
 * Positive-button handler for the logged-out alert that DeviceValidationCallback shows when the
 * binding mark is "1": it closes the dialog and clears the shared session state.
 */
package com.tordenix.com.android.activity;

import android.content.DialogInterface;

import com.tordenix.com.android.application.AppSession;

final class BindErrorResetListener implements DialogInterface.OnClickListener
{
  final DeviceValidationCallback parent;

  BindErrorResetListener(DeviceValidationCallback deviceValidationCallback)
  {
    this.parent = deviceValidationCallback;
  }

  public final void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
    AppSession.getInstance().reset();
    // retryCount is static, so zeroing it also lifts the retryCount == 1 branches in the login
    // callbacks.
    AppSession.retryCount = 0;
    AppSession.getInstance().setUsername("");
    AppSession.getInstance().setLanguageCode("1");
  }
}
