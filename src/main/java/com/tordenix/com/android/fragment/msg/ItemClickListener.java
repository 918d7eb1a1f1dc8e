/*
 * Reacts to a tap on a message row. It first posts the message id to the click-recording endpoint,
 * with ClickRecordCallback handling the reply. Then, if the message carries a flag, it opens a
 * screen for it through the fragment's switchFragment. Flag "1" opens a web page whose URL is the
 * message body. Any other non-null flag shows the body as text.
 */
package com.tordenix.com.android.fragment.msg;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.tordenix.com.R;
import com.tordenix.com.android.entity.gopush.GoPushBackVo;
import com.tordenix.com.android.fragment.BaseFragment;
import com.tordenix.com.android.fragment.MsgContentFragment;
import com.tordenix.com.android.fragment.web.WebViewFragment;
import com.tordenix.com.net.HttpHelper;
import com.brinevik.config.AppConfig;
import com.brinevik.core.HttpTools;

import org.apache.commons.lang.StringUtils;

import java.util.HashMap;
import java.util.Map;

final class ItemClickListener implements AdapterView.OnItemClickListener {
    final MsgListFragment fragment;

    ItemClickListener(MsgListFragment msgListFragment) {
        fragment = msgListFragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Row positions are offset by one from msgList, so tapping position 3 reads msgList index
        // 2.
        int index = position - 1;
        String msgId = fragment.msgList.get(index).getMSGID();
        // Raised before the post; ClickRecordCallback.onFinish lowers it again when the request
        // ends.
        AppConfig.isConnected = true;
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("MsgId", msgId);
        params.put("Device", "1");
        HttpHelper.post(HttpTools.getClient(fragment.activity), AppConfig.baseUrl + "push/addCustClick.do", params,
                new ClickRecordCallback(fragment, GoPushBackVo.class));

        // A null flag still records the click but opens nothing.
        if (fragment.msgList.get(index).getMSGFLAG() != null) {
            BaseFragment switchTo;
            Bundle bundle;
            if (StringUtils.equals(fragment.msgList.get(index).getMSGFLAG(), "1")) {
                switchTo = new WebViewFragment();
                bundle = new Bundle();
                bundle.putString("PageURL", fragment.msgList.get(index).getMSG());
                bundle.putString("Title", fragment.getString(R.string.MsgListActivity_gonggao));
                bundle.putBoolean("isNeedTitle", true);
            } else {
                switchTo = new MsgContentFragment();
                bundle = new Bundle();
                bundle.putString("PageContent", fragment.msgList.get(index).getMSG());
                bundle.putString("Title", fragment.msgList.get(index).getMSGTITLE());
                // The type string follows the same pageIndex split that MsgListFragment uses for
                // its title and request URL: 1 means announcements, anything else means personal
                // messages.
                if (AppConfig.pageIndex == 1) {
                    bundle.putString("type", "gonggao");
                } else {
                    bundle.putString("type", "xiaoixi");
                }
            }
            switchTo.setArguments(bundle);
            fragment.switchFragment(switchTo);
        }
    }
}
