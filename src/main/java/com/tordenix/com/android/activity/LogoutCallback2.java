/*
 * Handles the reply to the loginOut.do request posted by LogoutClickListener. On success it resets
 * AppSession and returns the owning screen to its logged-out appearance; a failure changes
 * nothing.
 */
package com.tordenix.com.android.activity;

import android.view.View;

import com.tordenix.com.R;
import com.tordenix.com.android.application.AppSession;
import com.tordenix.com.net.JsonResponseHandler;

/**
 * <b>功能：</b>退出回调<br>
 *     <li>退出处理
 */
final class LogoutCallback2 extends JsonResponseHandler
{
  /**
   * Chain to the screen: LogoutClickListener, then UnbindCallback, then LoginViewTouchListener.
   */
  final LogoutClickListener parent;

  LogoutCallback2(LogoutClickListener logoutClickListener, Class<?> clazz)
  {
    super(clazz);
    this.parent = logoutClickListener;
  }

  @Override
  public final void onFinish()
  {
    super.onFinish();
    // Closes the progress dialog that LogoutClickListener showed before posting.
    this.parent.parent.owner.activity.dismissProgressDialog();
  }

  @Override
  public final void onSuccess(Object obj)
  {
    AppSession.getInstance().reset();
    // Logged-out appearance: the username text is shown, the login image gets the unlogin
    // background, and the button is relabelled to the login text.
    this.parent.parent.owner.activity.userNameText.setVisibility(View.VISIBLE);
    this.parent.parent.owner.activity.loginImageButton.setBackgroundResource(R.drawable.unlogin_bg);
    this.parent.parent.owner.activity.logoutButton.setText(R.string.LoginBindActivity_denglu);
  }

  @Override
  public final void onFailure(String code, String message)
  {
    String str = "退出错误信息：" + message;
  }
}
