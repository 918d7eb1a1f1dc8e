/*
 * Click handler for both buttons on LoginMethodSetActivity, chosen by view id. The set button
 * opens LockSetupActivity and closes this page. The finish button posts loginOver.do with the
 * device id, platform "02", the AppSession username and GESTURE "2", and leaves closing the page
 * to LoginMethodSetCallback.
 */
package com.tordenix.com.android.activity.user;

import android.content.Intent;
import android.view.View;

import com.tordenix.com.R;
import com.tordenix.com.android.activity.lock.LockSetupActivity;
import com.tordenix.com.android.application.AppSession;
import com.tordenix.com.android.entity.user.BindMsg;
import com.tordenix.com.net.HttpHelper;
import com.brinevik.core.HttpTools;
import com.brinevik.util.device.DeviceUtils;

import java.util.HashMap;
import java.util.Map;

public final class LoginMethodSetClickListener implements View.OnClickListener {
	final LoginMethodSetActivity activity;

	public LoginMethodSetClickListener(LoginMethodSetActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		// Clicks from views with any other id do nothing.
		if (view.getId() == R.id.btn_login_set) {
			Intent intent = new Intent(activity, LockSetupActivity.class);
			activity.startActivity(intent);
			activity.finish();
			
		} else if (view.getId() == R.id.btn_login_finish) {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("DEVICE_ID",
					DeviceUtils.getDeviceId(activity.
							getApplicationContext()));
			params.put("PLAT_FORM", "02");
			params.put("LOGIN_ID", AppSession.getInstance().getUsername());
			params.put("GESTURE", "2"); // 是否启用手势密码

			// The page stays open until the reply arrives, and a failed reply leaves it open.
			HttpHelper.post(
					HttpTools.getClient(activity.activity), "loginOver.do",
					params, new LoginMethodSetCallback(this, BindMsg.class));
		}

	}
}
