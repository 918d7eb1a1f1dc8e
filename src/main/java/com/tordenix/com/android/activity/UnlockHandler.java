/*
 * Message handler that opens an unlock screen for NfcWebActivity with request code 203. Message 1
 * opens LockActivity and message 2 opens LoginBindActivity with method 1.
 */
package com.tordenix.com.android.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.tordenix.com.android.activity.lock.LockActivity;
import com.tordenix.com.android.activity.user.LoginBindActivity;

final class UnlockHandler extends Handler
{
  final NfcWebActivity activity;

  UnlockHandler(NfcWebActivity nfcWebActivity)
  {
    this.activity = nfcWebActivity;
  }

  public final void handleMessage(Message msg)
  {
    if (msg.what == 1)
    {
      Intent localIntent3 = new Intent(this.activity.activity, LockActivity.class);
      localIntent3.putExtra("request", 203);
      this.activity.startActivityForResult(localIntent3, 203);
    }
    // The while acts as an if: any code other than 2 returns at once, so code 1 starts only
    // LockActivity, and codes other than 1 and 2 start nothing.
    while (msg.what != 2)
      return;
    Intent localIntent2 = new Intent(this.activity.activity, LoginBindActivity.class);
    localIntent2.putExtra("request", 203);
    localIntent2.putExtra("method", 1);
    this.activity.startActivityForResult(localIntent2, 203);
  }
}
