/*
 * Reacts to touch releases on the side-menu rows of MainActivity. Four rows post the same
 * device-validation request (device id plus session username) and differ only in the reply handler
 * they pass, so the tapped row decides what happens when the server answers. The other rows open
 * screens directly under fixed request codes. The drawer closes after each release, and the method
 * returns true for every event, including presses and moves.
 */
package com.tordenix.com.android.activity;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

import com.tordenix.com.R;
import com.tordenix.com.android.activity.msg.MsgListFragment;
import com.tordenix.com.android.activity.user.LoginBindActivity;
import com.tordenix.com.android.application.AppSession;
import com.tordenix.com.android.entity.user.Login;
import com.tordenix.com.net.HttpHelper;
import com.brinevik.config.AppConfig;
import com.brinevik.core.HttpTools;
import com.brinevik.util.device.DeviceUtils;

import java.util.HashMap;
import java.util.Map;

public final class LoginViewTouchListener implements OnTouchListener {

	/**
	 * The response handlers created here reach MainActivity through this field.
	 */
	final MainActivity activity;
	
	public LoginViewTouchListener(MainActivity act) {
		this.activity = act;
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Only ACTION_UP does work, so a tap acts once, and the drawer still closes for a release
		// on a view that matches no branch.
		if(event.getAction() == MotionEvent.ACTION_UP) {
			if (v.getId() == R.id.layout_binder_login) {
				activity.showProgressDialog();
				Map<String, Object> params = new HashMap<String, Object>();
				params.put("DEVICE_ID", DeviceUtils.getDeviceId(activity.activity));
				params.put("WEB_ID", AppSession.getInstance().getUsername());
				HttpHelper.post(HttpTools.getClient(activity.activity), "login/deviceVaildation.do", params,
						new BindStatusCallback(this, Login.class));
			} else if (v.getId() == R.id.txt_login_out) {
				activity.showProgressDialog();
				// The shared static retryCount chooses the reply handler, with 0 using
				// LoginStatusCallback and any other value using UnbindCallback, while the request
				// itself is identical.
				if (AppSession.getInstance().retryCount == 0) {
					Map<String, Object> params = new HashMap<String, Object>();
					params.put("DEVICE_ID", DeviceUtils.getDeviceId(activity.activity));
					params.put("WEB_ID", AppSession.getInstance().getUsername());
					HttpHelper.post(HttpTools.getClient(activity.activity), "login/deviceVaildation.do", params,
							new LoginStatusCallback(this, Login.class));
				} else {
					Map<String, Object> params = new HashMap<String, Object>();
					params.put("DEVICE_ID", DeviceUtils.getDeviceId(activity.activity));
					params.put("WEB_ID", AppSession.getInstance().getUsername());
					HttpHelper.post(HttpTools.getClient(activity.activity), "login/deviceVaildation.do", params,
							new UnbindCallback(this, Login.class));
				}
			} else if (v.getId() == R.id.layout_language_login) {
				// The result comes back to MainActivity under request code 506.
				activity.startActivityForResult(
						new Intent(activity.activity, ChangeLanquageActivity.class), 506);
			} else if (v.getId() == R.id.layout_msg_login) {
				final MsgListFragment fragment = new MsgListFragment();
				// pageIndex is set before either branch, so it is 2 even when the bind screen
				// opens instead.
				AppConfig.pageIndex = 2;
				// Language code "1" skips the server check and opens LoginBindActivity under code
				// 401; otherwise the fragment goes to DeviceValidationCallback together with the
				// request.
				if (AppSession.getInstance().getLanguageCode()
						.equals("1")) {
					Intent intent = new Intent(activity.activity, LoginBindActivity.class);
					intent.putExtra("request", 401);
					intent.putExtra("method", 0);
					activity.startActivityForResult(intent, 401);
				} else {
					activity.showProgressDialog();
					Map<String, Object> params = new HashMap<String, Object>();
					params.put("DEVICE_ID", DeviceUtils.getDeviceId(activity.activity));
					params.put("WEB_ID", AppSession.getInstance().getUsername());
					HttpHelper.post(HttpTools.getClient(activity.activity), "login/deviceVaildation.do", params,
							new DeviceValidationCallback(this, Login.class, fragment));
				}
			} else if (v.getId() == R.id.layout_erweima_login) {
				// A retryCount of 1 opens ErWeiMaActivity at once with no extras; otherwise
				// validation runs first and GestureLoginCallback handles the reply.
				if (AppSession.getInstance().retryCount == 1) {
					activity.startActivity(
							new Intent(activity.activity, ErWeiMaActivity.class));
				} else {
					Map<String, Object> params = new HashMap<String, Object>();
					params.put("DEVICE_ID", DeviceUtils.getDeviceId(activity.activity));
					params.put("WEB_ID", AppSession.getInstance().getUsername());
					activity.showProgressDialog();
					HttpHelper.post(HttpTools.getClient(activity.activity), "login/deviceVaildation.do", params,
							new GestureLoginCallback(this, Login.class));
				}
			} else if (v.getId() == R.id.layout_gurestset_login_changes) {
				Intent intent = new Intent(activity.activity, LoginBindActivity.class);
				intent.putExtra("request", 206);
				intent.putExtra("method", 1);
				intent.putExtra("TITLE", activity.getString(R.string.genggaishoushimima));
				activity.startActivityForResult(intent, 206);
				// The indicator image changes right after the launch, before any result returns.
				activity.gesturImage.setImageResource(R.drawable.push_close);
			}
			activity.drawerLayout.closeDrawer(activity.menuLayout);
		}
		return true;
	}
}
