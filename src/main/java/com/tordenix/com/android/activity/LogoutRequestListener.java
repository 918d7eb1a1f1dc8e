/*
 * Yes-button handler for BindStatusCallback's unbind question. It posts the device id, session
 * username and BIND_TYPE "1" to loginOut.do, and LogoutCallback clears the session and redraws the
 * view once the server replies.
 */
package com.tordenix.com.android.activity;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

import com.tordenix.com.android.application.AppSession;
import com.tordenix.com.android.entity.user.Login;
import com.tordenix.com.net.HttpHelper;
import com.brinevik.core.HttpTools;
import com.brinevik.util.device.DeviceUtils;

import java.util.HashMap;
import java.util.Map;

final class LogoutRequestListener implements OnClickListener {
	final BindStatusCallback owner;

	LogoutRequestListener(BindStatusCallback owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("DEVICE_ID", DeviceUtils.getDeviceId(owner.owner.activity.activity));
		params.put("WEB_ID", AppSession.getInstance().getUsername());
		params.put("BIND_TYPE", "1");

		// The dialog is not dismissed here, because AlertDialog buttons close their dialog after
		// the click by default.
		HttpHelper.post(HttpTools.getClient(owner.owner.activity.activity), "loginOut.do", params,
				new LogoutCallback(this,Login.class));
	}
}
