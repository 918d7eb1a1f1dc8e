/*
 * Handles the reply to a device-validation request for a LoginViewTouchListener. For binding mark
 * "0" it either pushes the held MsgListFragment, when retryCount is 1, or posts a second request
 * to login/deviceVaildation.do, whose reply DeviceLoginCallback handles. Mark "1" shows a
 * logged-out alert. Failure codes "005" and "006" raise alerts whose buttons reset the session;
 * any other failure shows the server message as a toast.
 */
package com.tordenix.com.android.activity;

import android.app.AlertDialog;

import com.tordenix.com.R;
import com.tordenix.com.android.activity.msg.MsgListFragment;
import com.tordenix.com.android.application.AppSession;
import com.tordenix.com.android.entity.user.Login;
import com.tordenix.com.net.HttpHelper;
import com.tordenix.com.net.JsonResponseHandler;
import com.brinevik.core.HttpTools;
import com.brinevik.util.device.DeviceUtils;

import java.util.HashMap;

/**
 * <b>功能：</b>设备校验回调<br>
 *     <li>绑定处理
 */
final class DeviceValidationCallback extends JsonResponseHandler
{
	/**
	 * Path to the screen used by this class, by DeviceLoginCallback and by the alert button
	 * listeners.
	 */
	final LoginViewTouchListener owner;
	/**
	 * Fragment shown instead of a new request when retryCount equals 1.
	 */
	private final MsgListFragment msgCallback;

	DeviceValidationCallback(LoginViewTouchListener owner, Class<?> clazz,
			MsgListFragment msgListFragment)
	{
		super(clazz);
		this.owner = owner;
		this.msgCallback = msgListFragment;
	}

	@Override
	public final void onFinish()
	{
		super.onFinish();
		this.owner.activity.dismissProgressDialog();
	}

	@Override
	public final void onSuccess(Object obj)
	{
		Login localLogin = (Login) obj;
		String str = localLogin.getBINDING_MARK();
		if (str.equals("0"))
		{
			AppSession.getInstance();
			// With retryCount 1 the fragment is pushed and no request is sent, so the progress
			// dialog is not shown again.
			if (AppSession.retryCount == 1)
			{
				this.owner.activity.pushFragment(this.msgCallback);
				return;
			}
			this.owner.activity.showProgressDialog();
			HashMap<String, Object> localHashMap = new HashMap<String, Object>();
			// The request carries the device id and the stored username as WEB_ID.
			localHashMap.put("DEVICE_ID",
					DeviceUtils.getDeviceId(this.owner.activity.activity));
			localHashMap.put("WEB_ID", AppSession.getInstance().getUsername());
			this.owner.activity.showProgressDialog();
			// DeviceLoginCallback's onFinish closes the progress dialog shown above.
			HttpHelper.post(
					HttpTools.getClient(this.owner.activity.activity),
					"login/deviceVaildation.do", localHashMap,
					new DeviceLoginCallback(this, Login.class));
		} else if (str.equals("1")) {
			AlertDialog.Builder localBuilder = new AlertDialog.Builder(
					this.owner.activity.activity);
			localBuilder.setTitle(R.string.MainActivity_wenxintishi)
					.setPositiveButton(R.string.RateAddActivity_queding,
							new BindErrorResetListener(this));
			localBuilder.setMessage(this.owner.activity.getResources()
					.getString(R.string.MainActivity_yidengchu));
			localBuilder.show();
		}

	}

	@Override
	public final void onFailure(String code, String message) {
		String str = "解绑或绑定按钮错误信息： " + code + message;
		// A null code throws here. Only "005" and "006" get an alert; every other code, including
		// an empty one, falls through to the toast.
		if ((code.equals("005")) || (code.equals("006"))) {
			AlertDialog.Builder localBuilder = new AlertDialog.Builder(
					owner.activity.activity);
			// "006" shows the logged-out message, and BindErrorRetryListener clears the session
			// fully. "005" shows the timeout message, and BindErrorDismissListener only resets the
			// session.
			if (code.equals("006")) {
				localBuilder.setTitle(R.string.MainActivity_wenxintishi)
						.setPositiveButton(
								R.string.RateAddActivity_queding,
								new BindErrorRetryListener(this));
				localBuilder.setMessage(owner.activity.getResources()
						.getString(R.string.MainActivity_yidengchu));
			} else if (code.equals("005")) {
				localBuilder.setTitle(R.string.MainActivity_wenxintishi)
						.setPositiveButton(
								R.string.RateAddActivity_queding,
								new BindErrorDismissListener(this));
				localBuilder.setMessage(owner.activity.getResources()
						.getString(R.string.MainActivity_dengluchaoshi));
			}

			localBuilder.show();
		} else {
			owner.activity.showToast(message);
		}
	}
}
