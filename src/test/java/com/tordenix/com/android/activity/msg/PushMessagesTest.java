/*
 * Checks push delivery end to end: a PushServer on a free port, the app's GoPushService connected
 * to it, and what the app does with a received message. receivePush starts the service through
 * GoPushManage, builds it under Robolectric from the started Intent, points ClientLoader at the
 * server's port, waits for the subscription, sends one JSON message and polls until notification 1
 * is posted. One test reads the stored message back through GoPushDao and MsgListActivity; the
 * other delivers the notification's Intent to a running MainActivity and expects the announcements
 * list to open and load from a BankServer.
 */
package com.tordenix.com.android.activity.msg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brinevik.config.AppConfig;
import com.draneza.gopushlibrary.client.loader.ClientLoader;
import com.draneza.gopushlibrary.service.GoPushManage;
import com.draneza.gopushlibrary.service.GoPushService;
import com.tordenix.com.R;
import com.tordenix.com.android.activity.MainActivity;
import com.tordenix.com.android.activity.SetIpActivity;
import com.tordenix.com.android.activity.WebViewActivity;
import com.tordenix.com.android.push.storage.DbManager;
import com.tordenix.com.android.push.storage.GoPushDao;
import com.tordenix.server.BankServer;
import com.tordenix.server.PushServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

/** Pushes from the push stand-in: kept in the local inbox, and a tap on one opens its screen. */
@RunWith(RobolectricTestRunner.class)
public class PushMessagesTest {
	/**
	 * Used as the body in every language, so the opened page can be compared against a single
	 * value.
	 */
	private static final String LINK = "http://127.0.0.1/page/news.html";
	private final Application app = RuntimeEnvironment.getApplication();
	private PushServer server;
	/**
	 * Set only by receivePush, which is why tearDown destroys it only when present.
	 */
	private ServiceController<GoPushService> service;

	@Before
	public void setUp() throws Exception {
		// Port 0 lets the server pick a free port; receivePush reads it back through
		// server.port().
		server = PushServer.start(0);
		// the inbox starts empty (its store is kept per process, like the app's)
		DbManager.getInstance(app).getDatabase().delete("TABLE_NAME_GOPUSH", null, null);
	}

	@After
	public void tearDown() {
		if (service != null) {
			service.destroy();
		}
		server.stop();
		AppConfig.isRooted = false;
	}

	/** Connects the push service to the stand-in and has it push one message of the given type. */
	private void receivePush(String type, String link) throws Exception {
		// Clears the static goPushManage field before getInstance, so a manager left by an earlier
		// test is not picked up.
		GoPushManage.goPushManage = null;
		GoPushManage.getInstance(app).startPushService("push-1");
		ShadowLooper.idleMainLooper();
		// Robolectric does not run started services, so the Intent that startPushService recorded
		// is taken from the shadow and the service is built and created from it.
		service = Robolectric.buildService(GoPushService.class, shadowOf(app).getNextStartedService()).create();
		// The port is set before startCommand, so the service's client connects to this test's
		// server.
		ClientLoader.setPort(app, String.valueOf(server.port()));
		service.startCommand(0, 1);
		// Waits up to 5000 ms for the client to subscribe as "push-1", so the message sent next
		// has a connected receiver.
		assertTrue(server.awaitSubscribed("push-1", 5000));
		// A title and a body for each of the three language suffixes plus MSG_TYPE; both tests
		// send type "4".
		server.send("push-1", "{\"MSG_TITLE_TW\":\"新公告\",\"MSG_TITLE_EN\":\"News\",\"MSG_TITLE_CN\":\"新公告\",\"MSG_TW\":\"" + link
				+ "\",\"MSG_EN\":\"" + link + "\",\"MSG_CN\":\"" + link + "\",\"MSG_TYPE\":\"" + type + "\"}");
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// Polls up to 100 times 50 ms for notification id 1; there is no assert here, so a missing
		// push shows up in the later steps.
		for (int i = 0; i < 100 && shadowOf(nm).getNotification(1) == null; i++) {
			Thread.sleep(50);
			ShadowLooper.idleMainLooper();
		}
	}

	@Test
	public void aReceivedPushIsListedInTheInboxAndItsRowOpensItsPage() throws Exception {
		receivePush("4", LINK);
		// Exactly one stored row, since @Before emptied the table.
		assertEquals(1, new GoPushDao(app).getGoPushList().size());

		MsgListActivity activity = Robolectric.buildActivity(MsgListActivity.class).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.msg_list_activity_listView);
		// The adapter count is 1, so position 0 is the pushed message itself.
		assertEquals(1, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("新公告", ((TextView) row.findViewById(R.id.msg_list_adapter_title)).getText().toString());

		// Tapping the row must start WebViewActivity with the message body as its loadUrl extra.
		list.performItemClick(row, 0, 0);
		Intent opened = shadowOf(activity).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals(LINK, opened.getStringExtra("loadUrl"));
	}

	@Test
	public void tappingAnAnnouncementPushOpensTheAnnouncements() throws Exception {
		// This test starts its own BankServer because the announcements list loads from it; it is
		// stopped once the load has been awaited.
		BankServer bank = BankServer.start(0);
		SetIpActivity setIp = Robolectric.buildActivity(SetIpActivity.class).setup().get();
		((EditText) setIp.findViewById(R.id.ip_set_edit)).setText(bank.baseUrl());
		setIp.findViewById(R.id.ip_set_btn_update).performClick();
		// the app is running: FlashActivity marked it at start
		AppConfig.isRooted = true;
		// MainActivity is already running when the push arrives, so the notification's Intent is
		// delivered through newIntent.
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		// An empty body, since the announcement type is sent without a link.
		receivePush("4", "");

		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// Unwraps the notification's PendingIntent to the Intent a tap would fire.
		Intent tap = shadowOf(shadowOf(nm).getNotification(1).contentIntent).getSavedIntent();
		assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
		main.newIntent(tap);
		ShadowLooper.idleMainLooper();

		// Handling that Intent must show MsgListFragment with pageIndex 1 and the announcements
		// title.
		assertTrue(main.get().getCurrentFragment() instanceof MsgListFragment);
		assertEquals(1, AppConfig.pageIndex);
		TextView title = (TextView) main.get().getCurrentFragment().getView().findViewById(R.id.topTitle);
		assertEquals(app.getString(R.string.MsgListActivity_gonggao), title.getText().toString());
		MsgListFragment list = (MsgListFragment) main.get().getCurrentFragment();
		// Waits up to about five seconds for msgList to fill from the bank before the server is
		// stopped.
		for (int i = 0; i < 100 && list.msgList.isEmpty(); i++) {
			Thread.sleep(50);
			ShadowLooper.idleMainLooper();
		}
		bank.stop();
		assertEquals("系統維護通知", list.msgList.get(0).getMSGTITLE());
	}
}
