/*
 * Positive-button handler for the timeout alert that DeviceValidationCallback shows on failure
 * code "005": it closes the dialog and resets the shared AppSession.
 */
package com.tordenix.com.android.activity;

import android.content.DialogInterface;

import com.tordenix.com.android.application.AppSession;

final class BindErrorDismissListener  implements android.content.DialogInterface.OnClickListener
{
  final DeviceValidationCallback parent;

  BindErrorDismissListener(DeviceValidationCallback deviceValidationCallback)
  {
    this.parent = deviceValidationCallback;
  }

  public final void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
    // Only reset runs here, so retryCount, username and language code keep their current values.
    AppSession.getInstance().reset();
  }
}
