/*
 * View click handler that calls finish on the object held in NfcWebActivity's activity field,
 * closing that screen.
 */
package com.tordenix.com.android.activity;

import android.view.View;

final class CloseClickListener  implements View.OnClickListener
{
  final NfcWebActivity activity;

  CloseClickListener(NfcWebActivity nfcWebActivity)
  {
    this.activity = nfcWebActivity;
  }

  public final void onClick(View view)
  {
    this.activity.activity.finish();
  }
}
