/*
 * Button handler for GestureLoginCallback's logged-out alert: it closes the dialog, resets
 * AppSession, zeroes the static retryCount, blanks the username and sets the language code to "1".
 */
package com.tordenix.com.android.activity;

import android.content.DialogInterface;

import com.tordenix.com.android.application.AppSession;

final class GestureResetListener implements DialogInterface.OnClickListener
{
  final GestureLoginCallback parent;

  GestureResetListener(GestureLoginCallback gestureLoginCallback)
  {
    this.parent = gestureLoginCallback;
  }

  public final void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
    AppSession.getInstance().reset();
    AppSession.retryCount = 0;
    AppSession.getInstance().setUsername("");
    // With language code "1", the next binding mark "1" opens LoginBindActivity instead of this
    // alert.
    AppSession.getInstance().setLanguageCode("1");
  }
}
