/*
 * Runs a sticky Android service that keeps one long connection alive through the static GoPushCli
 * and rebroadcasts what it receives. onCreate loads the client definition, then builds the client,
 * the action names and the receiver. Each start command compares the requested user id with the
 * stored one: a different id rewrites the configuration and restarts, and the same id only
 * connects if the client is disconnected. As the connection listener, the service starts the
 * heartbeat alarm on open, stops it on close, and republishes online and offline messages as
 * broadcasts limited to this package. MyReceiver and startThread reach the same client through the
 * static fields.
 */
package com.draneza.gopushlibrary.service;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.IBinder;
import android.os.SystemClock;

import com.draneza.gopushlibrary.bean.PushMessage;
import com.draneza.gopushlibrary.bean.PushMessageMap;
import com.draneza.gopushlibrary.client.definition.ClientDefinition;
import com.draneza.gopushlibrary.client.loader.ClientLoader;
import com.draneza.gopushlibrary.listener.Listener;
import com.draneza.gopushlibrary.utils.StrUtils;
import com.brinevik.config.AppConfig;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class GoPushService extends Service implements Listener {
	public static final String TAG = "GoPushService";
	/**
	 * Shared with MyReceiver and startThread; a new client replaces it on every initGoPushCli
	 * call.
	 */
	public static GoPushCli goPushCli;// 长连接操作类
	public static ClientDefinition clientDef = new ClientDefinition();
	/**
	 * Static, so a value parsed in startHeart outlives this instance; it stays at 30000 ms only
	 * until a configured heartbeat is read.
	 */
	private static long HEARTBEAT_INTERVAL = 30 * 1000;// 每次(30s)发送心跳
	public NotificationManager mNotificationManager;
	/**
	 * Guard for startGoPush: it is non-null while a connect attempt is pending, and onOpen and
	 * onClose clear it.
	 */
	public Thread startThread = null;
	private MyReceiver myReceiver;
	private AlarmManager mAlarmManager;
	private PendingIntent mPendingIntent;
	public final String Extra_USERID = "userId";
	/**
	 * These action names stay null until initGoPushCli prefixes them with the package name, as in
	 * <package>.intent.HEARTBEAT.
	 */
	public static String ACTION_HEARTBEAT = null;
	public static String ACTION_START_HEART = null;
	public static String ACTION_STOP_HEART = null;
	public static String ACTION_GET_ONLINE_MSG = null;
	public static String ACTION_GET_OFFLINE_MSG = null;
	public static String ACTION_CLEAR_NOTIFIC_MSG = null;

	public static String ONLINE_Extra = "online_msg";
	public static String OFFLINE_Extra = "offline_msgs";

	/**
	 * 清除系统通知栏信息
	 * 
	 * @param context
	 */
	public static void clearNofitic(Context context) {
		// Sends nothing before initGoPushCli has set the action names, and setPackage keeps the
		// broadcast inside this app.
		if (GoPushService.ACTION_GET_ONLINE_MSG != null) {
			Intent updateIntent = new Intent();
			updateIntent.setAction(GoPushService.ACTION_CLEAR_NOTIFIC_MSG);
			updateIntent.setPackage(context.getPackageName());
			context.sendBroadcast(updateIntent);
		}
	}

	@Override
	public void breakSocket() {
		// Empties the stored uid, so a later start command that carries a userId sees a mismatch
		// and goes through updateCfg.
		ClientLoader.setUidKey(this, "");
	}

	public void initGoPushCli(Context context) {
		goPushCli = new GoPushCli(context, this);
		ACTION_START_HEART = context.getPackageName() + ".intent.STARTPUSH";
		ACTION_HEARTBEAT = context.getPackageName() + ".intent.HEARTBEAT";
		ACTION_STOP_HEART = context.getPackageName() + ".intent.STOPPUSH";
		ACTION_GET_ONLINE_MSG = context.getPackageName() + ".intent.GET_ONLINE_MSG";
		ACTION_GET_OFFLINE_MSG = context.getPackageName() + ".intent.GET_OFFLINE_MSG";
		ACTION_CLEAR_NOTIFIC_MSG = context.getPackageName() + ".intent.CLEAR_NOTIFIC_MSG";
		// Must follow the assignments above, because the receiver's filter is built from these
		// action strings.
		registerMyReceiver(context);
	}

	public void nullify() {
		if (goPushCli != null) {
			goPushCli.destory();
			// Both steps are skipped if the client was never created.
			unregisterMyReceiver();
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onClose() {
		startThread = null;
		stopHeart();
	}

	public void onCommand(Intent intent) {
		// AppConfig.deviceId is overwritten with the stored uid on each start command.
		String currUid = ClientLoader.getUidKey();
		AppConfig.deviceId = currUid;
		if (intent != null && intent.hasExtra(Extra_USERID)) {
			String userId = intent.getExtras().getString(Extra_USERID);
			// A different user id rewrites the stored uid and restarts; the same id only connects
			// when disconnected, so repeated starts do not open a second connection.
			if (!currUid.equals(userId)) {
				updateCfg(userId, null, null, true);
			} else {
				if (goPushCli.CONN_STATE == goPushCli.DISCONNECT) {
					startGoPush();
				} else {
					String infoMst = "onStartCommand()==>‘" + userId + "’连接中。。。";
				}
			}
		} else {
			// A null intent, as after a START_STICKY restart, or an intent without userId falls
			// back to the stored uid.
			if (!StrUtils.StringIsEmpty(currUid)) {
				if (goPushCli.CONN_STATE == goPushCli.DISCONNECT) {
					String infoMst = "onStartCommand()==>使用currUid='" + currUid + "'连接";
					startGoPush();
				} else {
					String infoMst = "onStartCommand()==>‘" + currUid + "’连接中。。。";
				}
			}
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();
		startThread = null;
		// Loads the client definition first; initGoPushCli then creates the client and registers
		// the receiver.
		ClientLoader.initDef(this, clientDef);
		initGoPushCli(this);
	}

	@Override
	public void onDestroy() {
		nullify();
		super.onDestroy();
	}

	@Override
	public void onError(Throwable e, String message) {
		String infoMst = "onError(..)==>连接出错:" + e.getMessage();
	}

	@Override
	public void onNetWotkChange(String message, int state) {
	}

	@Override
	public void onOfflineMessage(Map<String, List<PushMessage>> offlineMsgMaps) {
		ArrayList<PushMessageMap> pushMessageMaps = new ArrayList<PushMessageMap>();
		// Each map entry becomes one PushMessageMap, and each value must really be an ArrayList or
		// the cast throws ClassCastException.
		Iterator iter = offlineMsgMaps.entrySet().iterator();
		while (iter.hasNext()) {
			PushMessageMap pushMessageMap = new PushMessageMap();
			Map.Entry entry = (Map.Entry) iter.next();
			pushMessageMap.type = (String) entry.getKey();
			pushMessageMap.pushMessages = (ArrayList<PushMessage>) entry.getValue();
			pushMessageMaps.add(pushMessageMap);
		}
		Intent off_msg_Intent = new Intent();
		off_msg_Intent.setAction(ACTION_GET_OFFLINE_MSG);
		// The whole list travels as one extra under OFFLINE_Extra; an empty map still sends a
		// broadcast with an empty list.
		off_msg_Intent.putExtra(OFFLINE_Extra, pushMessageMaps);
		off_msg_Intent.setPackage(getPackageName());
		sendBroadcast(off_msg_Intent);
	}

	@Override
	public void onOnlineMessage(PushMessage pushMessage) {
		String infoMst = "onOnlineMessage(.)==>接受在线消息：" + pushMessage.msg;
		Intent online_msg_Intent = new Intent();
		online_msg_Intent.setAction(ACTION_GET_ONLINE_MSG);
		online_msg_Intent.putExtra(ONLINE_Extra, pushMessage);
		online_msg_Intent.setPackage(getPackageName());
		sendBroadcast(online_msg_Intent);
		
	}

	@Override
	public void onOpen() {
		startThread = null;
		// Clearing the guard lets a later startGoPush spawn a new thread.
		startHeart();
	}

	@Override
	public void onRebind(Intent intent) {
		super.onRebind(intent);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		String infoMst = "GoPushService==>onStartCommand():startId=" + startId;
		onCommand(intent);
		// START_STICKY asks the system to recreate the service after it is killed, calling this
		// again with a null intent.
		return START_STICKY;
	}

	@Override
	public boolean onUnbind(Intent intent) {
		return super.onUnbind(intent);
	}

	public void registerMyReceiver(Context context) {
		// Unregistering first means at most one MyReceiver is registered, even if this runs twice.
		unregisterMyReceiver();
		if (myReceiver == null) {
			myReceiver = new MyReceiver(this);
			IntentFilter filter = new IntentFilter();
			filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
			filter.addAction(ACTION_HEARTBEAT);
			filter.addAction(ACTION_START_HEART);
			filter.addAction(ACTION_STOP_HEART);
			context.registerReceiver(myReceiver, filter);
		}
	}


	/**
	 * 启动或重启连接推送服务
	 */
	public void startGoPush() {
		// Connecting runs on its own thread, and only one runs at a time: the guard stays set
		// until the connection reports onOpen or onClose.
		if (GoPushService.goPushCli != null && startThread == null) {
			startThread = new startThread(this);
			startThread.start();
		}
	}

	/**
	 * 启动心跳服务
	 */
	public void startHeart() {
		// A non-null alarm manager means the heartbeat is already scheduled, so repeated onOpen
		// calls do not reschedule it.
		if (mAlarmManager == null) {
			mAlarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
			mPendingIntent = PendingIntent.getBroadcast(this, 0, new Intent(GoPushService.ACTION_HEARTBEAT), PendingIntent.FLAG_UPDATE_CURRENT);
			if (ClientLoader.getHeartBeat() == null || ClientLoader.getHeartBeat().equals(""))
				;
			else {
				// The configured value is in seconds, so "45" gives 45 * 1000 = 45000 ms; a null
				// or empty value keeps the current interval, and non-numeric text throws
				// NumberFormatException.
				HEARTBEAT_INTERVAL = Long.parseLong(ClientLoader.getHeartBeat()) * 1000;
				String infoMst = "开启心跳服务==>startHeart()==>心跳间隔>>>" + ClientLoader.getHeartBeat();
			}
			long triggerAtTime = SystemClock.elapsedRealtime() + HEARTBEAT_INTERVAL;
			// ELAPSED_REALTIME does not wake the device, and inexact repeating lets the system
			// batch firings, so heartbeats may come later than the interval.
			mAlarmManager.setInexactRepeating(AlarmManager.ELAPSED_REALTIME, triggerAtTime, HEARTBEAT_INTERVAL, mPendingIntent);
		}
	}

	/**
	 * 停止心跳服务
	 */
	public void stopHeart() {
		if (mAlarmManager != null) {
			mAlarmManager.cancel(mPendingIntent);
			// Resetting to null lets the next startHeart schedule a fresh alarm.
			mAlarmManager = null;
		}
	}

	/**
	 * 注销本地的广播接收者
	 */
	public void unregisterMyReceiver() {
		if (myReceiver != null) {
			unregisterReceiver(myReceiver);
			myReceiver = null;
		}
	}

	/**
	 * 更改当前的配置文件
	 * 
	 * @param uid
	 *            ，当前软件用户UID
	 * @param key
	 * @param secret
	 * @param isRestart
	 *            ，是否需要重启推送连接
	 */

	public void updateCfg(String uid, String key, String secret, boolean isRestart) {
		// 更改uid

		String infoMst = "更改当前配置文件的Uid从'" + ClientLoader.getUidKey() + "'==>'" + uid + "'";
		// The uid is replaced on every call, while key and secret are written only when StrUtils
		// reports them non-empty.
		ClientLoader.setUidKey(this, uid);
		// 更改key
		if (!StrUtils.StringIsEmpty(key)) {
			infoMst = "更改当前配置文件的key==>" + "'" + key + "'";
			ClientLoader.setClientKey(this, key);
		}
		if (!StrUtils.StringIsEmpty(secret)) {
			infoMst = "更改当前配置文件的secret==>" + "'" + secret + "'";
			ClientLoader.setClientSecret(this, secret);
		}

		if (this != null && isRestart) {
			// Tears down the current connection; startGoPush then spawns a new start thread unless
			// one is already pending.
			goPushCli.destory();
			startGoPush();
		}

	}
}
