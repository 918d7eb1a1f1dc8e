/*
 * Opens a tapped message from MsgListFragment's list. Each tap first posts a click record for the
 * message id to push/addCustClick.do, which PushStatCallback handles. Then, if the message has a
 * flag, it switches to a web page or a text view built from the same MsgVo.
 */
package com.tordenix.com.android.activity.msg;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.tordenix.com.R;
import com.tordenix.com.android.entity.gopush.GoPushBackVo;
import com.tordenix.com.android.entity.gopush.MsgVo;
import com.tordenix.com.android.fragment.BaseFragment;
import com.tordenix.com.android.fragment.MsgContentFragment;
import com.tordenix.com.android.fragment.web.WebViewFragment;
import com.tordenix.com.net.HttpHelper;
import com.brinevik.config.AppConfig;
import com.brinevik.core.HttpTools;

import org.apache.commons.lang.StringUtils;

import java.util.HashMap;
import java.util.Map;

final class MsgItemClickListener implements android.widget.AdapterView.OnItemClickListener {
	final MsgListFragment fragment;

	MsgItemClickListener(MsgListFragment msgListFragment) {
		fragment = msgListFragment;
	}

	public final void onItemClick(AdapterView<?> parent, View view, int row, long id) {
		// the pull-to-refresh header occupies the first list position
		int position = row - 1;
		String msgId = ((MsgVo) fragment.msgList.get(position)).getMSGID();
		// Set before the post; PushStatCallback.onFinish clears it once the request ends.
		AppConfig.isConnected = true;

		Map<String, Object> parames = new HashMap<String, Object>();
		parames.put("MsgId", msgId);
		parames.put("Device", "1");
		HttpHelper.post(HttpTools.getClient(fragment.activity), AppConfig.baseUrl + "push/addCustClick.do", parames, new PushStatCallback(fragment, GoPushBackVo.class));

		// A null MSGFLAG sends only the click record and leaves the screen as it is.
		if (((MsgVo) fragment.msgList.get(position)).getMSGFLAG() != null) {
			BaseFragment nextFragment;
			Bundle localBundle = new Bundle();
			// Flag "1" treats MSG as a URL for WebViewFragment; any other non-null flag treats MSG
			// as body text for MsgContentFragment.
			if (StringUtils.equals(((MsgVo) fragment.msgList.get(position)).getMSGFLAG(), "1")) {
				nextFragment = new WebViewFragment();
				localBundle.putString("PageURL", ((MsgVo) fragment.msgList.get(position)).getMSG());
				localBundle.putString("Title", fragment.getString(R.string.MsgListActivity_gonggao));
				localBundle.putBoolean("isNeedTitle", true);
			} else {
				nextFragment = new MsgContentFragment();
				localBundle.putString("PageContent", ((MsgVo) fragment.msgList.get(position)).getMSG());
				localBundle.putString("Title", ((MsgVo) fragment.msgList.get(position)).getMSGTITLE());
				// The type string follows the same pageIndex switch MsgListFragment uses to choose
				// announcements (1) or personal messages (anything else).
				if (AppConfig.pageIndex == 1) {
					localBundle.putString("type", "gonggao");
				} else {
					localBundle.putString("type", "xiaoixi");
				}
			}
			nextFragment.setArguments(localBundle);
			fragment.switchFragment(nextFragment);
		}

	}
}
