/*
 * Handles the reply to the device validation request that DeviceValidationCallback posts, and
 * routes the user to a binding or lock screen based on the returned Login. Binding mark "1" opens
 * LoginBindActivity with method 0. Mark "0" picks a screen from the stored session token first,
 * and from the response's GESTURE value only when no token is stored. Every screen is started with
 * request code 401, so the caller gets each result back under that code.
 */
package com.tordenix.com.android.activity;

import android.content.Intent;

import com.tordenix.com.android.activity.lock.LockActivity;
import com.tordenix.com.android.activity.user.LoginBindActivity;
import com.tordenix.com.android.application.AppSession;
import com.tordenix.com.android.entity.user.Login;
import com.tordenix.com.net.JsonResponseHandler;

import org.apache.commons.lang.StringUtils;

final class DeviceLoginCallback extends JsonResponseHandler
{
  /**
   * Gives access to the owning screen as parent.owner.activity.
   */
  final DeviceValidationCallback parent;

  DeviceLoginCallback(DeviceValidationCallback deviceValidationCallback, Class<?> clazz)
  {
    super(clazz);
    this.parent = deviceValidationCallback;
  }

  @Override
  public final void onFinish()
  {
    // Closes the progress dialog that DeviceValidationCallback showed before posting this request.
    super.onFinish();
    this.parent.owner.activity.dismissProgressDialog();
  }

  @Override
  public final void onSuccess(Object obj)
  {
    Login localLogin = (Login)obj;
    // A null mark throws NullPointerException on equals; any value other than "1" or "0" leaves
    // the screen unchanged.
    String str = localLogin.getBINDING_MARK();
    if (str.equals("1"))
    {
      Intent localIntent = new Intent(this.parent.owner.activity.activity, LoginBindActivity.class);
      localIntent.putExtra("request", 401);
      localIntent.putExtra("method", 0);
      this.parent.owner.activity.startActivityForResult(localIntent, 401);
    }
    else if (str.equals("0"))
    {
      AppSession.getInstance();
      // A retryCount of exactly 1 skips all navigation for mark "0".
      if (AppSession.retryCount != 1)
      {
        // A non-empty token takes precedence over GESTURE. Token "1" opens LockActivity and "2"
        // opens LoginBindActivity with method 1. Any other non-empty token does nothing, and
        // GESTURE is not checked at all in that case.
        if ((AppSession.getInstance().getToken() != null) && (!StringUtils.equals(AppSession.getInstance().getToken(), "")))
        {
          if (AppSession.getInstance().getToken().equals("1"))
          {
            Intent localIntent1 = new Intent(this.parent.owner.activity.activity, LockActivity.class);
            localIntent1.putExtra("request", 401);
            this.parent.owner.activity.startActivityForResult(localIntent1, 401);
          }
          else if (AppSession.getInstance().getToken().equals("2"))
          {
            Intent localIntent2 = new Intent(this.parent.owner.activity.activity, LoginBindActivity.class);
            localIntent2.putExtra("method", 1);
            localIntent2.putExtra("request", 401);
            this.parent.owner.activity.startActivityForResult(localIntent2, 401);
          }
        }
        else if (localLogin.getGESTURE().equals("1"))
        {
          Intent localIntent3 = new Intent(this.parent.owner.activity.activity, LockActivity.class);
          localIntent3.putExtra("request", 401);
          this.parent.owner.activity.startActivityForResult(localIntent3, 401);
        }
        else if (localLogin.getGESTURE().equals("2"))
        {
          Intent localIntent4 = new Intent(this.parent.owner.activity.activity, LoginBindActivity.class);
          localIntent4.putExtra("method", 1);
          localIntent4.putExtra("request", 401);
          this.parent.owner.activity.startActivityForResult(localIntent4, 401);
        }
      }
    }
  }

  /**
   * Failures are ignored; onFinish still closes the progress dialog.
   */
  @Override
  public final void onFailure(String code, String message)
  {
  }
}
