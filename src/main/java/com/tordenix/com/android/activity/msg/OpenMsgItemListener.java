/*
 * Opens a tapped stored push message in WebViewActivity, passing its msg text as loadUrl.
 */
package com.tordenix.com.android.activity.msg;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.tordenix.com.android.activity.WebViewActivity;
import com.tordenix.com.android.entity.gopush.GoPushVo;

final class OpenMsgItemListener implements android.widget.AdapterView.OnItemClickListener {
	final MsgListActivity activity;

	OpenMsgItemListener(MsgListActivity msgListActivity) {
		activity = msgListActivity;
	}

	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent localIntent = new Intent(activity, WebViewActivity.class);
		// position indexes msgList directly because the plain ListView has no header row and the
		// adapter rows keep msgList's order.
		localIntent.putExtra("loadUrl", ((GoPushVo) activity.msgList.get(position)).getMsg());
		localIntent.addFlags(268435456);
		activity.startActivity(localIntent);
	}
}
