/*
 * Schedules a device-waking alarm every 30 seconds that broadcasts
 * GoPushManage.ACTION_CHECK_SERVICE to GoPushReceiver, through a lazily created process-wide
 * singleton.
 */
package com.draneza.gopushlibrary.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

public class MyAlarmManager {
	private static final String TAG = "GoPushService";
	private static MyAlarmManager instance = null;
	private AlarmManager checkAManager;
	private PendingIntent checkPIntent;
	private final int timer = 30 * 1000;
	private Intent checkIntent;
	private MyAlarmManager(Context context) {
		checkAManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		checkIntent = new Intent(context,GoPushReceiver.class);
		checkIntent.setAction(GoPushManage.ACTION_CHECK_SERVICE);
		// Request code 0 with the same explicit intent lets cancel match the alarm set in
		// chekcAlarmService.
		checkPIntent = PendingIntent.getBroadcast(context, 0, checkIntent, 0);
	}

	public static synchronized MyAlarmManager getInstance(Context context) {
		if (instance == null) {
			// Keeps the Context from the first call; later contexts are ignored.
			instance = new MyAlarmManager(context);
		}
		return instance;
	}

	public void cancleAlarmService(){
		if(instance!=null)
		checkAManager.cancel(checkPIntent);
	}

	public void chekcAlarmService(){
		long triggerAtTime = SystemClock.elapsedRealtime();
		// Fires first right away, then every 30000 ms; calling again replaces the earlier alarm
		// for this PendingIntent.
		checkAManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerAtTime, timer, checkPIntent);
	}
}
