/*
 * Long-click handler that returns true, so the press counts as consumed and no default long-click
 * action, such as a context menu, runs.
 */
package com.tordenix.com.android.activity;

import android.view.View;

final class LongClickBlocker  implements View.OnLongClickListener
{
  final NfcWebActivity activity;

  LongClickBlocker(NfcWebActivity nfcWebActivity)
  {
    this.activity = nfcWebActivity;
  }

  public final boolean onLongClick(View view)
  {
    return true;
  }
}
