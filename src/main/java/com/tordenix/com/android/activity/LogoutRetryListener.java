/*
 * Button handler for UnbindCallback's "005" timeout alert. It closes the dialog and resets
 * AppSession, leaving retryCount, username and language code as they were.
 */
package com.tordenix.com.android.activity;

import android.content.DialogInterface;

import com.tordenix.com.android.application.AppSession;

final class LogoutRetryListener  implements android.content.DialogInterface.OnClickListener
{
  final UnbindCallback parent;

  LogoutRetryListener(UnbindCallback unbindCallback)
  {
    this.parent = unbindCallback;
  }

  public final void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
    AppSession.getInstance().reset();
  }
}
