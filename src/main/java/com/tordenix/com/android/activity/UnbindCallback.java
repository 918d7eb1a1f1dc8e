/*
 * Handles the reply to a bind or unbind request for a LoginViewTouchListener. Binding mark "0"
 * asks for logout confirmation: confirming runs LogoutClickListener, which posts loginOut.do, and
 * cancelling runs UnbindCancelListener. Mark "1" shows a logged-out alert whose
 * UnbindRetryListener clears the session. Failure "005" shows a timeout alert handled by
 * LogoutRetryListener, "006" shows a logged-out alert handled by UnbindResetListener, and other
 * failures become a toast.
 */
package com.tordenix.com.android.activity;

import android.app.AlertDialog;

import com.tordenix.com.R;
import com.tordenix.com.android.entity.user.Login;
import com.tordenix.com.net.JsonResponseHandler;

/**
 * <b>功能：</b>登录解绑回调<br>
 *     <li>登录处理
 */
final class UnbindCallback extends JsonResponseHandler
{
	/**
	 * Path to the screen, also used by the dialog listeners through their parent field.
	 */
	final LoginViewTouchListener owner;

	UnbindCallback(LoginViewTouchListener loginViewTouchListener, Class<?> clazz)
	{
		super(clazz);
		this.owner = loginViewTouchListener;
	}

	@Override
	public final void onFinish()
	{
		super.onFinish();
		// Closes the progress dialog after the request ends, before any follow-up dialog is used.
		this.owner.activity.dismissProgressDialog();
	}

	@Override
	public final void onSuccess(Object obj)
	{
		Login localLogin = (Login)obj;
		// A null mark throws here; values other than "0" and "1" show nothing.
		String str = localLogin.getBINDING_MARK();
		if (str.equals("0"))
		{
			// No request is sent until the user confirms; LogoutClickListener then shows a new
			// progress dialog.
			new AlertDialog.Builder(this.owner.activity.activity).setTitle(
					R.string.MainActivity_wenxintishi)
					.setMessage(
							this.owner.activity.getResources().getString(
									R.string.MainActivity_querentuichu))
					.setPositiveButton(R.string.RateAddActivity_queding,
							new LogoutClickListener(this))
					.setNegativeButton(R.string.NodeSearchFragment_quxiao,
							new UnbindCancelListener(this)).show();
		}
		else if (str.equals("1"))
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(
					owner.activity.activity);
			builder.setTitle(R.string.MainActivity_wenxintishi).setPositiveButton(
					R.string.RateAddActivity_queding,
					new UnbindRetryListener(this));
			builder.setMessage(owner.activity.getResources().getString(
					R.string.MainActivity_yidengchu));
			builder.show();
		}
	}

  @Override
  public final void onFailure(String code, String message)
  {
    String str = "解绑或绑定按钮错误信息： " + code + message;
    // A null code throws. Only "005" and "006" produce an alert; every other code shows the
    // message as a toast.
    if ((code.equals("005")) || (code.equals("006")))
    {
      AlertDialog.Builder localBuilder = new AlertDialog.Builder(this.owner.activity.activity);
      // "005" only resets the session. "006" also zeroes retryCount, blanks the username and sets
      // the language code to "1".
      if (code.equals("005"))
      {
        localBuilder.setTitle(R.string.MainActivity_wenxintishi).setPositiveButton(R.string.RateAddActivity_queding, new LogoutRetryListener(this));
        localBuilder.setMessage(this.owner.activity.getResources().getString(R.string.MainActivity_dengluchaoshi));
      }
      else if (code.equals("006"))
      {
        localBuilder.setTitle(R.string.MainActivity_wenxintishi).setPositiveButton(R.string.RateAddActivity_queding, new UnbindResetListener(this));
        localBuilder.setMessage(this.owner.activity.getResources().getString(R.string.MainActivity_yidengchu));
      }
      localBuilder.show();
    }
    else
    {
      this.owner.activity.showToast(message);
    }
  }
}
