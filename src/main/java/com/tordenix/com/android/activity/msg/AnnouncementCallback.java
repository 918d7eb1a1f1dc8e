/*
 * Handles the JSON reply to the announcement or personal-message list request that MsgListFragment
 * sends, writing straight into the fragment's package-visible fields. A successful page is added
 * to msgList and the adapter refreshed. A failure either shows a session dialog or shows the empty
 * hint. onFinish runs after either outcome and resets the shared connection flag, the progress
 * dialog, the pull-to-refresh state and the search popup.
 */
package com.tordenix.com.android.activity.msg;

import android.app.AlertDialog;
import android.view.View;

import com.tordenix.com.R;
import com.tordenix.com.android.entity.gopush.MsgListVo;
import com.tordenix.com.net.JsonResponseHandler;
import com.brinevik.config.AppConfig;

final class AnnouncementCallback extends JsonResponseHandler {
	final MsgListFragment fragment;

	AnnouncementCallback(MsgListFragment msgListFragment, Class clazz) {
		super(clazz);
		fragment = msgListFragment;
	}

	@Override
	public final void onFinish() {
		super.onFinish();
		AppConfig.isConnected = false;
		fragment.dismissProgressDialog();
		fragment.finishRefresh();
		
		// Because searchText is cleared here, a later pull-up page or refresh is sent with an
		// empty inputContent, even if the previous request was a search.
		fragment.searchText = "";
		fragment.searchEdit.setText("");
		if (fragment.popupWindow.isShowing()) {
			fragment.popupWindow.dismiss();
		}
	}

	@Override
	public final void onSuccess(Object obj) {
		MsgListVo localMsgListVo = (MsgListVo) obj;
		if ((localMsgListVo.getList() == null) || (localMsgListVo.getList().size() == 0)) {
			fragment.noMsgView.setVisibility(View.VISIBLE);
			fragment.listView.setVisibility(View.GONE);
		} else {
			String str1 = "获取公告结果长度:" + localMsgListVo.getList().size();
			// Integer.parseInt throws NumberFormatException if TOTAL_PAGE is null or not numeric;
			// the parsed value caps pull-up paging in PullRefreshListener.
			fragment.totalPage = Integer.parseInt(localMsgListVo.getTOTAL_PAGE());
			fragment.msgList.addAll(localMsgListVo.getList());
			String str2 = "当前页:" + localMsgListVo.getPAGE_NO();
			String str3 = "数据长度:" + fragment.msgList.size();
			fragment.adapter.notifyDataSetChanged();
			fragment.noMsgView.setVisibility(View.GONE);
			fragment.listView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public final void onFailure(String code, String message) {
		String str = "获取公告错误信息:" + message;
		AlertDialog.Builder localBuilder = new AlertDialog.Builder(fragment.activity);
		// "006" and "005" get a dialog whose button resets the session and leaves this screen;
		// other codes show the empty hint when no messages are loaded.
		if (code.equals("006")) {
			localBuilder.setTitle(R.string.MainActivity_wenxintishi).setMessage(R.string.MainActivity_yidengchu).setNeutralButton(R.string.BankCardDetailFragments_queren, new ReloginClickListener(this));
			localBuilder.show();
		} else if (code.equals("005")) {
			localBuilder.setTitle(R.string.MainActivity_wenxintishi).setMessage(R.string.session_time_out).setNeutralButton(R.string.BankCardDetailFragments_queren, new SessionTimeoutClickListener(this));
			localBuilder.show();
		} else if (fragment.msgList.size() == 0) {
			fragment.noMsgView.setVisibility(View.VISIBLE);
			fragment.listView.setVisibility(View.GONE);
		}
	}
}
