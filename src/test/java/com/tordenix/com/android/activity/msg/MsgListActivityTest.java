package com.tordenix.com.android.activity.msg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.draneza.gopushlibrary.client.loader.ClientLoader;
import com.draneza.gopushlibrary.service.GoPushManage;
import com.draneza.gopushlibrary.service.GoPushService;
import com.tordenix.com.R;
import com.tordenix.com.android.activity.WebViewActivity;
import com.tordenix.com.android.push.storage.GoPushDao;
import com.tordenix.server.PushServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MsgListActivityTest {

	@Test
	public void aReceivedPushIsListedInTheInboxAndItsRowOpensItsPage() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		PushServer server = PushServer.start(0);
		ServiceController<GoPushService> service = null;
		try {
			GoPushManage.goPushManage = null;
			GoPushManage.getInstance(app).startPushService("inbox-1");
			ShadowLooper.idleMainLooper();
			service = Robolectric.buildService(GoPushService.class, shadowOf(app).getNextStartedService()).create();
			ClientLoader.setPort(app, String.valueOf(server.port()));
			service.startCommand(0, 1);
			assertTrue(server.awaitSubscribed("inbox-1", 5000));
			String link = "http://127.0.0.1/page/news.html";
			server.send("inbox-1", "{\"MSG_TITLE_TW\":\"新公告\",\"MSG_TITLE_EN\":\"News\",\"MSG_TITLE_CN\":\"新公告\","
					+ "\"MSG_TW\":\"" + link + "\",\"MSG_EN\":\"" + link + "\",\"MSG_CN\":\"" + link + "\",\"MSG_TYPE\":\"4\"}");
			for (int i = 0; i < 100 && new GoPushDao(app).getGoPushList().isEmpty(); i++) {
				Thread.sleep(50);
				ShadowLooper.idleMainLooper();
			}

			MsgListActivity activity = Robolectric.buildActivity(MsgListActivity.class).setup().get();
			ListView list = (ListView) activity.findViewById(R.id.msg_list_activity_listView);
			assertEquals(1, list.getAdapter().getCount());
			View row = list.getAdapter().getView(0, null, list);
			assertTrue(((TextView) row.findViewById(R.id.msg_list_adapter_title)).getText().length() > 0);

			list.performItemClick(row, 0, 0);
			Intent opened = shadowOf(activity).getNextStartedActivity();
			assertEquals(WebViewActivity.class.getName(), opened.getComponent().getClassName());
			assertEquals(link, opened.getStringExtra("loadUrl"));
		} finally {
			if (service != null) {
				service.destroy();
			}
			server.stop();
		}
	}
}
