/*
 * Handles a gesture-login reply for a LoginViewTouchListener and routes to a binding or lock
 * screen using request code 502. Binding mark "1" opens LoginBindActivity with method 0 when the
 * session language code is "1". For any other language code it shows a logged-out alert, whose
 * GestureResetListener button clears the session. Mark "0" follows the same token-then-GESTURE
 * choice as DeviceLoginCallback, unless retryCount is 1.
 */
package com.tordenix.com.android.activity;

import android.app.AlertDialog;
import android.content.Intent;

import com.tordenix.com.R;
import com.tordenix.com.android.activity.lock.LockActivity;
import com.tordenix.com.android.activity.user.LoginBindActivity;
import com.tordenix.com.android.application.AppSession;
import com.tordenix.com.android.entity.user.Login;
import com.tordenix.com.net.JsonResponseHandler;

import org.apache.commons.lang.StringUtils;

/**
 * <b>功能：</b>手势登录回调<br>
 *     <li>手势登录处理
 */
final class GestureLoginCallback extends JsonResponseHandler
{
  /**
   * Path to the screen that starts the activities and shows dialogs.
   */
  final LoginViewTouchListener owner;

  GestureLoginCallback(LoginViewTouchListener touchCallback, Class<?> clazz)
  {
    super(clazz);
    this.owner = touchCallback;
  }

  @Override
  public final void onFinish()
  {
    // Closes the progress dialog whatever the reply, once the base handler's onFinish has run.
    super.onFinish();
    this.owner.activity.dismissProgressDialog();
  }

  @Override
  public final void onSuccess(Object obj)
  {
    Login localLogin = (Login)obj;
    // A null mark throws here; values other than "1" and "0" do nothing.
    String str = localLogin.getBINDING_MARK();
    if (str.equals("1"))
    {
      // A null language code throws here. The reset listeners set it to "1", so after a reset the
      // next mark "1" goes straight to the binding screen instead of the alert.
      if (AppSession.getInstance().getLanguageCode().equals("1"))
      {
        Intent localIntent1 = new Intent(this.owner.activity.activity, LoginBindActivity.class);
        localIntent1.putExtra("request", 502);
        localIntent1.putExtra("method", 0);
        this.owner.activity.startActivityForResult(localIntent1, 502);
      }
      else
      {
        AlertDialog.Builder localBuilder = new AlertDialog.Builder(owner.activity.activity);
        localBuilder.setTitle(R.string.MainActivity_wenxintishi).setPositiveButton(R.string.RateAddActivity_queding, new GestureResetListener(this));
        localBuilder.setMessage(owner.activity.getResources().getString(R.string.MainActivity_yidengchu));
        localBuilder.show();
      }
    }
    else if (str.equals("0"))
    {
      AppSession.getInstance();
      // retryCount equal to 1 suppresses all navigation for mark "0".
      if (AppSession.retryCount != 1)
      {
        // A stored non-empty token decides the screen: "1" opens LockActivity and "2" opens
        // LoginBindActivity with method 1. Any other token starts nothing and GESTURE is ignored.
        if ((AppSession.getInstance().getToken() != null) && (!StringUtils.equals(AppSession.getInstance().getToken(), "")))
        {
          if (AppSession.getInstance().getToken().equals("1"))
          {
            Intent localIntent2 = new Intent(this.owner.activity.activity, LockActivity.class);
            localIntent2.putExtra("request", 502);
            this.owner.activity.startActivityForResult(localIntent2, 502);
          }
          else if (AppSession.getInstance().getToken().equals("2"))
          {
            Intent localIntent3 = new Intent(this.owner.activity.activity, LoginBindActivity.class);
            localIntent3.putExtra("method", 1);
            localIntent3.putExtra("request", 502);
            this.owner.activity.startActivityForResult(localIntent3, 502);
          }
        }
        else if (localLogin.getGESTURE().equals("1"))
        {
          Intent localIntent4 = new Intent(this.owner.activity.activity, LockActivity.class);
          localIntent4.putExtra("request", 502);
          this.owner.activity.startActivityForResult(localIntent4, 502);
        }
        else if (localLogin.getGESTURE().equals("2"))
        {
          Intent localIntent5 = new Intent(this.owner.activity.activity, LoginBindActivity.class);
          localIntent5.putExtra("method", 1);
          localIntent5.putExtra("request", 502);
          this.owner.activity.startActivityForResult(localIntent5, 502);
        }
      }
    }
  }

  /**
   * Failures are ignored; only onFinish reacts to them.
   */
  @Override
  public final void onFailure(String code, String message)
  {
  }
}
