package com.draneza.gopushlibrary.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.draneza.gopushlibrary.bean.PushMessage;
import com.draneza.gopushlibrary.bean.PushMessageMap;
import com.draneza.gopushlibrary.client.definition.ClientDefinition;
import com.draneza.gopushlibrary.client.loader.ClientLoader;
import com.tordenix.com.android.activity.guide.FlashActivity;
import com.tordenix.com.utils.SecurePreferences;
import com.tordenix.server.PushServer;
import com.brinevik.config.AppConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class GoPushServiceTest {
	private PushServer server;
	private ServiceController<GoPushService> controller;
	private final List<Intent> received = new ArrayList<Intent>();

	@Before
	public void setUp() throws Exception {
		server = PushServer.start(0);
	}

	@After
	public void tearDown() {
		AppConfig.language = "0";
		if (controller != null) {
			controller.destroy();
		}
		server.stop();
	}

	/** Idles the main looper until the count-th broadcast arrived, at most about 5 s. */
	private Intent awaitBroadcast(int count) throws InterruptedException {
		for (int i = 0; i < 100 && received.size() < count; i++) {
			Thread.sleep(50);
			ShadowLooper.idleMainLooper();
		}
		return received.size() < count ? null : received.get(count - 1);
	}

	/** Starts the service the way GoPushManage does, with the push port pointed at the stand-in. */
	private void startPush(String key) {
		Application app = RuntimeEnvironment.getApplication();
		GoPushManage.goPushManage = null;
		GoPushManage.getInstance(app).startPushService(key);
		ShadowLooper.idleMainLooper();
		Intent start = shadowOf(app).getNextStartedService();
		assertNotNull("GoPushReceiver starts GoPushService", start);
		controller = Robolectric.buildService(GoPushService.class, start).create();
		ClientLoader.setPort(app, String.valueOf(server.port()));
		IntentFilter filter = new IntentFilter(GoPushService.ACTION_GET_ONLINE_MSG);
		filter.addAction(GoPushService.ACTION_GET_OFFLINE_MSG);
		app.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				received.add(intent);
			}
		}, filter);
		controller.startCommand(0, 1);
	}

	private Notification notification(int id) {
		NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
		return shadowOf(nm).getNotification(id);
	}

	@Test
	public void aPushToTheSubscribedKeyEndsAsANotificationInTheCurrentLanguage() throws Exception {
		AppConfig.language = "1";
		startPush("device-1");
		assertTrue(server.awaitSubscribed("device-1", 5000));

		String text = "{\"MSG_TITLE_TW\":\"轉賬通知\",\"MSG_TITLE_EN\":\"Transfer notice\",\"MSG_TITLE_CN\":\"转账通知\","
				+ "\"MSG_TW\":\"已到賬\",\"MSG_EN\":\"Received\",\"MSG_CN\":\"已到账\",\"MSG_TYPE\":\"3\"}";
		assertTrue(server.send("device-1", text));
		Intent intent = awaitBroadcast(1);
		assertNotNull(intent);
		assertEquals("com.tordenix.com.intent.GET_ONLINE_MSG", intent.getAction());
		PushMessage message = (PushMessage) intent.getSerializableExtra(GoPushService.ONLINE_Extra);
		assertEquals("the last id is kept for the next offline fetch", message.mid, GoPushService.clientDef.getMid());

		Notification notification = notification(1);
		assertNotNull(notification);
		assertEquals("Transfer notice", shadowOf(notification).getContentTitle());
		Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(FlashActivity.class.getName(), tap.getComponent().getClassName());
		assertTrue(tap.getBooleanExtra("IS_GOPUSH", false));
		assertEquals("3", tap.getStringExtra("MSG_TYPE"));
		assertEquals("Received", tap.getStringExtra("LINK"));

		// the receiver takes every later push too: the second one's notification replaces the first
		assertTrue(server.send("device-1", "{\"MSG_TITLE_EN\":\"Second notice\",\"MSG_EN\":\"Again\",\"MSG_TYPE\":\"4\"}"));
		assertNotNull(awaitBroadcast(2));
		tap = shadowOf(notification(1).contentIntent).getSavedIntent();
		assertEquals("Second notice", shadowOf(notification(1)).getContentTitle());
		assertEquals("4", tap.getStringExtra("MSG_TYPE"));
		assertEquals("Again", tap.getStringExtra("LINK"));
	}

	@Test
	public void messagesKeptWhileOfflineAreBroadcastOnConnect() throws Exception {
		assertFalse("kept for the key", server.send("device-2", "{\"MSG_TITLE_EN\":\"Missed\"}"));
		startPush("device-2");

		Intent intent = awaitBroadcast(1);
		assertNotNull(intent);
		assertEquals("com.tordenix.com.intent.GET_OFFLINE_MSG", intent.getAction());
		@SuppressWarnings("unchecked")
		ArrayList<PushMessageMap> maps = (ArrayList<PushMessageMap>) intent.getSerializableExtra(GoPushService.OFFLINE_Extra);
		assertEquals(1, maps.size());
		assertEquals(1, maps.get(0).pushMessages.size());
		PushMessage message = maps.get(0).pushMessages.get(0);
		assertEquals("{\"MSG_TITLE_EN\":\"Missed\"}", message.msg);
		assertEquals("the next fetch asks for later ids only", message.mid, GoPushService.clientDef.getMid());
		assertEquals("device-2", ClientLoader.getUidKey());
		assertEquals("您有1條離線交易消息，點擊查看！", shadowOf(notification(2)).getContentTitle());
	}

	@Test
	public void aManifestWithoutAPortKeepsTheSavedOne() {
		Application app = RuntimeEnvironment.getApplication();
		ClientLoader.initDef(app, new ClientDefinition());
		ClientLoader.setPort(app, "9999");
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData.remove("port");
		ClientLoader.initDef(app, new ClientDefinition());
		assertEquals("9999", ClientLoader.getPort());
		assertEquals("127.0.0.1", ClientLoader.getHost());
	}

	@Test
	public void aReconnectOrderedOnTheReadThreadSubscribesAgain() throws Exception {
		SecurePreferences.putBoolean("OPEN_GOPUSH", true); // reconnects happen only while push is on
		startPush("device-3");
		assertTrue(server.awaitSubscribed("device-3", 5000));

		server.drop("device-3");
		boolean again = false;
		for (int i = 0; i < 50 && !again; i++) {
			ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
			again = server.awaitSubscribed("device-3", 100);
		}
		assertTrue(again);
	}
}
