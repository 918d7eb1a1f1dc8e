/*
 * Receives the message-list reply requested by MsgListFragment.loadMessages and writes it into the
 * fragment's package-visible fields. A non-empty page is appended to msgList and updates
 * totalPage, which PullRefreshListener compares against pageNum. An empty page shows the
 * no-message view instead. Failures either offer a session exit through a dialog or fall back to
 * the empty view. onFinish then undoes the loading state the request started with.
 */
package com.tordenix.com.android.fragment.msg;

import android.app.AlertDialog;
import android.view.View;

import com.tordenix.com.R;
import com.tordenix.com.android.entity.gopush.MsgListVo;
import com.tordenix.com.net.JsonResponseHandler;
import com.brinevik.config.AppConfig;

final class MsgListCallback extends JsonResponseHandler {
    final MsgListFragment fragment;

    MsgListCallback(MsgListFragment msgListFragment, Class<MsgListVo> class1) {
        super(class1);
        fragment = msgListFragment;
    }

    @Override
    public final void onSuccess(Object object) {
        MsgListVo vo = (MsgListVo) object;
        // 显示数据
        if (vo.getList() == null || vo.getList().size() == 0) {
            // 无数据
            fragment.noMsgView.setVisibility(View.VISIBLE);
            fragment.listView.setVisibility(View.GONE);
        } else {
            String str = "获取公告结果长度:" + vo.getList().size();

            // TOTAL_PAGE arrives as text; a non-numeric value makes parseInt throw here, before
            // any rows are added.
            fragment.totalPage = Integer.parseInt(vo.getTOTAL_PAGE());
            // Appends rather than replaces, since loadMessages has already cleared msgList for a
            // fresh load; a page-2 reply therefore adds to page 1's rows.
            fragment.msgList.addAll(vo.getList());
            str = "当前页:" + vo.getPAGE_NO();
            str = "数据长度:" + fragment.msgList.size();

            // The adapter holds this same msgList, so notifying it is enough to show the new rows.
            fragment.adapter.notifyDataSetChanged();
            fragment.noMsgView.setVisibility(View.GONE);
            fragment.listView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onFailure(String code, String msg) {
        msg = "获取公告错误信息:" + msg;
        AlertDialog.Builder localBuilder = new AlertDialog.Builder(fragment.activity);
        // code must be non-null. 006 and 005 each show a dialog whose button resets the session
        // and leaves this screen. Any other failure shows the empty view when no messages are loaded.
        if (code.equals("006")) {
            localBuilder.setTitle(R.string.MainActivity_wenxintishi).setMessage(R.string.MainActivity_yidengchu)
                    .setNeutralButton(R.string.BankCardDetailFragments_queren, new LogoutDialogListener(this));
            localBuilder.show();
        } else if (code.equals("005")) {
            localBuilder.setTitle(R.string.MainActivity_wenxintishi).setMessage(R.string.session_time_out)
                    .setNeutralButton(R.string.BankCardDetailFragments_queren, new SessionTimeoutListener(this));
            localBuilder.show();
        } else if (fragment.msgList.size() == 0) {
            // 无数据
            fragment.noMsgView.setVisibility(View.VISIBLE);
            fragment.listView.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onFinish() {
        super.onFinish();
        AppConfig.isConnected = false;
        fragment.dismissProgressDialog();
        // Ends the pull-to-refresh animation that a pull gesture started.
        fragment.stopRefresh();
        // The keyword is cleared after every load, so a later next-page request is sent without
        // the search term unless the user searches again.
        fragment.searchKeyword = "";
        fragment.searchEdit.setText("");
        // Closes the search popup once the request has ended.
        if (fragment.popupWindow.isShowing()) {
            fragment.popupWindow.dismiss();
        }
    }

}
