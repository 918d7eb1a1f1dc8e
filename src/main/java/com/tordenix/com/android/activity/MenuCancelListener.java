package com.tordenix.com.android.activity;

import android.view.View;

final class MenuCancelListener  implements View.OnClickListener
{
  final MainMenuAddActivity activity;

  MenuCancelListener(MainMenuAddActivity paramMainMenuAddActivity)
  {
    this.activity = paramMainMenuAddActivity;
  }

  /**
   * Finishes without setResult, so the caller receives RESULT_CANCELED.
   */
  public final void onClick(View paramView)
  {
    this.activity.finish();
  }
}
