/*
 * Dialog button handler that asks the held BaseActivity to request device validation again,
 * without dismissing the dialog itself.
 */
package com.tordenix.com.android.activity;

import android.content.DialogInterface;

final class ActivityDismissListener  implements android.content.DialogInterface.OnClickListener
{
  final BaseActivity activity;

  ActivityDismissListener(BaseActivity baseActivity)
  {
    this.activity = baseActivity;
  }

  public final void onClick(DialogInterface dialog, int which)
  {
    this.activity.requestDeviceValidation();
  }
}
