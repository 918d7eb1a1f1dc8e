/*
 * Process-wide singleton that starts and stops the push service by broadcasting to GoPushReceiver.
 * The constructor keeps the application context and builds the three action names by prefixing the
 * package name. Those names stay null until getInstance runs, so no broadcast matches before then.
 */
package com.draneza.gopushlibrary.service;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

import com.draneza.gopushlibrary.utils.Constant;

/**
 * 启动pushService
 */
public class GoPushManage {
	private static final String TAG = "GoPushService";
	public static GoPushManage goPushManage = null;
	private Intent startIntent;
	private Intent stopIntent;
	public static Context context;

	public static String ACTION_START_SERVICE = null;
	public static String ACTION_CHECK_SERVICE = null;
	public static String ACTION_STOP_SERVICE = null;

	public ServiceConnection connection;

	private GoPushManage(Context context) {
		// The application context is stored so the static field does not hold an Activity.
		GoPushManage.context = context.getApplicationContext();
		ACTION_START_SERVICE = context.getPackageName() + "." + Constant.ALARM_START_ACTION;
		ACTION_CHECK_SERVICE = context.getPackageName() + "." + Constant.ALARM_CHECK_ACTION;
		ACTION_STOP_SERVICE = context.getPackageName() + "." + Constant.ALARM_STOP_ACTION;
	}

	public static synchronized GoPushManage getInstance(Context context) {
		if (goPushManage == null) {
			goPushManage = new GoPushManage(context);
		}
		return goPushManage;
	}

	/**
	 * 开启service
	 */
	public void startPushService(String userId) {
		MyAlarmManager.getInstance(context).chekcAlarmService();
		startIntent = new Intent(context, GoPushReceiver.class);
		startIntent.setAction(ACTION_START_SERVICE);
		// GoPushReceiver copies this userId extra onto the service intent.
		startIntent.putExtra("userId", userId);
		context.sendBroadcast(startIntent);
	}

	/**
	 * 停止service
	 */
	public void stopPushService() {
		MyAlarmManager.getInstance(context).cancleAlarmService();
		stopIntent = new Intent(context, GoPushReceiver.class);
		stopIntent.setAction(ACTION_STOP_SERVICE);
		context.sendBroadcast(stopIntent);
	}
}
