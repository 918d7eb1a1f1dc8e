/*
 * Receives broadcasts from the push service, turns them into a system notification, saves each
 * shown message through GoPushDao and updates global flags and values in AppConfig. onReceive
 * registers this instance on the default EventBus and stores the context and NotificationManager
 * in fields, then picks a path by action. An online message is shown directly; offline batches are
 * flattened and only their last message is shown, together with the batch size; the clear action
 * cancels every notification. showPushNotification parses the message JSON into the title and type
 * fields, which carry over between broadcasts handled by the same instance, and posts a NoOpHolder
 * event that onEventMainThread answers by cancelling notifications through nm.
 */
package com.tordenix.com.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import com.tordenix.com.R;
import com.tordenix.com.android.activity.MainActivity;
import com.tordenix.com.android.activity.guide.FlashActivity;
import com.tordenix.com.android.push.storage.GoPushDao;
import com.tordenix.com.utils.NoOpHolder;
import com.draneza.gopushlibrary.bean.PushMessage;
import com.draneza.gopushlibrary.bean.PushMessageMap;
import com.draneza.gopushlibrary.service.GoPushService;
import com.brinevik.config.AppConfig;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <ul>
 * <li>FileName : MyReceiver.java</li>
 * <li>Description : 消息推送广播接收器</li>
 * <li>Remark :
 * 1. 处理在线消息，展示notification。</br>
 * 2. 处理离线消息，展示离线消息条数的notification。</br>
 * </ul>
 */
public class MyReceiver extends BroadcastReceiver
{
	/**
	 * Set by every onReceive; showPushNotification needs it for the DAO, the intent and the
	 * notification builder.
	 */
	private Context context;
	/**
	 * Null until the first onReceive, which is why onEventMainThread checks it.
	 */
	private NotificationManager nm;
	/**
	 * Keeps the last parsed title, so a message with no title for the current language reuses the
	 * previous one (empty at first).
	 */
	private String title = "";
	/**
	 * Starts as "4" and holds the last MSG_TYPE seen; a message without MSG_TYPE reuses the
	 * earlier value, so the first such message takes the "4" branch below.
	 */
	private String MessageType = "4";

	/**
	 * online true shows the message title under notification id 1; online false shows a count text
	 * under id 2, so a newer notification of the same kind replaces the older one.
	 */
	private void showPushNotification(PushMessage msg, boolean online, int count)
	{
		try
		{
			// If msg.msg is not a JSON object, the exception is caught below and the saving and
			// notifying still go on with the values left from earlier messages.
			JSONObject js = new JSONObject(msg.msg);
			String TAG = "在线推送消息--->" + js.toString();

			// Language codes "0", "1" and "2" select the _TW, _EN and _CN keys; any other code
			// leaves the title unchanged.
			if (AppConfig.language.equals("0"))
			{
				if (js.has("MSG_TITLE_TW"))
				{
					title = js.getString("MSG_TITLE_TW");
				}
			} else if (AppConfig.language.equals("1"))
			{

				if (js.has("MSG_TITLE_EN"))
				{
					title = js.getString("MSG_TITLE_EN");
				}
			} else if (AppConfig.language.equals("2"))
			{
				if (js.has("MSG_TITLE_CN"))
				{
					title = js.getString("MSG_TITLE_CN");
				}
			}
			// The body goes into the shared AppConfig.lastMessage, which is also the saved text
			// and the LINK extra further down.
			if (AppConfig.language.equals("0"))
			{
				if (js.has("MSG_TW"))
				{
					AppConfig.lastMessage = js.getString("MSG_TW");
				}
			} else if (AppConfig.language.equals("1"))
			{

				if (js.has("MSG_EN"))
				{
					AppConfig.lastMessage = js.getString("MSG_EN");
				}
			} else if (AppConfig.language.equals("2"))
			{
				if (js.has("MSG_CN"))
				{
					AppConfig.lastMessage = js.getString("MSG_CN");
				}
			}
			if (js.has("MSG_TYPE"))
			{
				MessageType = js.getString("MSG_TYPE");
				// For type "5" the values are moved into AppConfig.stringParams and lastMessage is
				// cleared, so the saved entry and LINK get an empty text; a missing QBR_NO or
				// QBR_NAME throws before defaultTabId is updated.
				if (MessageType.equals("5"))
				{
					AppConfig.stringParams.put("title", title);
					AppConfig.stringParams.put("msg", AppConfig.lastMessage);
					AppConfig.stringParams.put("no", js.getString("QBR_NO"));
					AppConfig.stringParams.put("name", js.getString("QBR_NAME"));
					AppConfig.lastMessage = "";
				}
				AppConfig.defaultTabId = MessageType;
			}
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
		// 保存到本地推送消息列表（MsgListActivity）
		new GoPushDao(context).saveGoPush(String.valueOf(msg.mid), AppConfig.lastMessage, title);
		// Types "1", "2", "4" and "5" each set one flag and leave the rest; any other type clears
		// three flags but leaves isVerified as it was.
		if (MessageType.equals("1"))
		{
			AppConfig.isLocked = true;
		} else if (MessageType.equals("2"))
		{
			AppConfig.isDebugLogging = true;
		} else if (MessageType.equals("4"))
		{
			AppConfig.isCacheEnabled = true;
		} else if (MessageType.equals("5"))
		{
			AppConfig.isVerified = true;
		} else
		{
			AppConfig.isLocked = false;
			AppConfig.isDebugLogging = false;
			AppConfig.isCacheEnabled = false;
		}
		// Handled by onEventMainThread, which cancels all notifications of this app through nm.
		EventBus.getDefault().post(new NoOpHolder());
		Intent intent;
		// AppConfig.isRooted chooses the activity the notification opens: MainActivity when true,
		// FlashActivity otherwise.
		if (AppConfig.isRooted)
		{
			intent = new Intent(context, MainActivity.class);
		} else
		{
			intent = new Intent(context, FlashActivity.class);
		}

		// NEW_TASK is needed to start an activity from a non-activity context; CLEAR_TOP drops
		// activities above an existing instance of the target.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
		PendingIntent pi;

		intent.putExtra("IS_GOPUSH", true);
		intent.putExtra("MSG_TYPE", MessageType);
		intent.putExtra("LINK", AppConfig.lastMessage);
		if (online)
		{
			int nid = 1;
			// The request code equals the notification id and FLAG_CANCEL_CURRENT replaces an
			// earlier PendingIntent with that code, so tapping opens with the latest extras.
			pi = PendingIntent.getActivity(context, nid, intent, PendingIntent.FLAG_CANCEL_CURRENT);
			NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
			builder.setSmallIcon(R.drawable.about_us_img_logo);
			builder.setContentTitle(title);
			builder.setTicker(title);
			builder.setAutoCancel(true);
			builder.setDefaults(Notification.DEFAULT_ALL);
			builder.setContentIntent(pi);
			nm.notify(nid, builder.build());
		} else
		{
			int nid = 2;
			pi = PendingIntent.getActivity(context, nid, intent, PendingIntent.FLAG_CANCEL_CURRENT);
			NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
			builder.setSmallIcon(R.drawable.about_us_img_logo);

			// For example, count 3 with language "1" gives "You have 3 offline transaction
			// messages, click View"; an unknown language code sets no title or ticker.
			if (AppConfig.language.equals("0"))
			{
				builder.setContentTitle("您有" + count + "條離線交易消息，點擊查看！");
				builder.setTicker("您有" + count + "條離線交易消息，點擊查看！");
			} else if (AppConfig.language.equals("1"))
			{
				builder.setContentTitle("You have " + count + " offline transaction messages, click View");
				builder.setTicker("You have " + count + " offline transaction messages, click View");
			} else if (AppConfig.language.equals("2"))
			{
				builder.setContentTitle("您有" + count + "条离线交易消息，点击查看！");
				builder.setTicker("您有" + count + "条离线交易消息，点击查看！");
			}

			builder.setAutoCancel(true);
			builder.setDefaults(Notification.DEFAULT_ALL);
			builder.setContentIntent(pi);
			nm.notify(nid, builder.build());
		}
	}

	/**
	 * 代理broadcastReceiver
	 */
	BroadcastReceiver proxyReceiver = new ProxyReceiver(this);

	/**
	 * EventBus calls this by name on the main thread for each posted NoOpHolder.
	 */
	public void onEventMainThread(NoOpHolder event)
	{
		if (nm != null)
		{
			nm.cancelAll();
		}
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		// The guard keeps repeated broadcasts to the same instance from registering it twice.
		if (!EventBus.getDefault().isRegistered(this))
		{
			EventBus.getDefault().register(this);
		}
		this.context = context;
		nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

		if (intent.getAction().equals(GoPushService.ACTION_GET_ONLINE_MSG))
		{
			Bundle bundle = intent.getExtras();
			PushMessage online_msg = (PushMessage) bundle.get(GoPushService.ONLINE_Extra);
			String TAG = "MyReceiver接收到的推送消息：" + online_msg;

			// Each incoming message is marked unread ("0").
			online_msg.isRead = 0 + "";

			// The count is not used on the online path.
			showPushNotification(online_msg, true, 1);
		} else if (intent.getAction().equals(GoPushService.ACTION_GET_OFFLINE_MSG))
		{
			Bundle bundle = intent.getExtras();
			@SuppressWarnings("unchecked")
			ArrayList<PushMessageMap> offlineMsgMapList = (ArrayList<PushMessageMap>) bundle.get(GoPushService.OFFLINE_Extra);
			List<PushMessage> offlineMsgList = new ArrayList<PushMessage>();
			PushMessage onemsg;
			// Messages are appended map by map in order; two maps holding 2 and 3 messages give 5
			// entries, and the last of the second map is shown with count 5.
			for (PushMessageMap onemap : offlineMsgMapList)
			{
				for (Iterator it = onemap.pushMessages.iterator(); it.hasNext();)
				{
					onemsg = (PushMessage) it.next();
					onemsg.isRead = 0 + "";

					offlineMsgList.add(onemsg);
				}
			}
			// An empty batch shows no notification.
			if (offlineMsgList.size() > 0)
			{
				showPushNotification(offlineMsgList.get(offlineMsgList.size() - 1), false, offlineMsgList.size());
			}
		} else if (intent.getAction().equals(GoPushService.ACTION_CLEAR_NOTIFIC_MSG))
		{
			nm.cancelAll();
		}
	}
}
