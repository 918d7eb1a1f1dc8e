/*
 * Cancel button handler that finishes MainMenuAddActivity without setting a result, so the caller
 * receives RESULT_CANCELED.
 */
package com.tordenix.com.android.activity;

import android.view.View;

final class MenuCancelListener  implements View.OnClickListener
{
  final MainMenuAddActivity activity;

  MenuCancelListener(MainMenuAddActivity mainMenuAddActivity)
  {
    this.activity = mainMenuAddActivity;
  }

  public final void onClick(View view)
  {
    this.activity.finish();
  }
}
