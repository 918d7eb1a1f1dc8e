package com.tordenix.com.android.activity;

import android.content.DialogInterface;

final class ActivityDismissListener  implements android.content.DialogInterface.OnClickListener
{
  final BaseActivity activity;

  ActivityDismissListener(BaseActivity paramBaseActivity)
  {
    this.activity = paramBaseActivity;
  }

  /**
   * Every button, whatever its index, requests device validation.
   */
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    this.activity.requestDeviceValidation();
  }
}
