/*
 * Handles the reply to the click-record post that ItemClickListener sends when a message row is
 * tapped. The reply body is not read.
 */
package com.tordenix.com.android.fragment.msg;

import com.tordenix.com.android.entity.gopush.GoPushBackVo;
import com.tordenix.com.net.JsonResponseHandler;
import com.brinevik.config.AppConfig;

final class ClickRecordCallback extends JsonResponseHandler {
    final MsgListFragment fragment;

    ClickRecordCallback(MsgListFragment msgListFragment, Class<GoPushBackVo> class1) {
        super(class1);
        fragment = msgListFragment;
    }

    @Override
    public final void onSuccess(Object object) {

    }

    @Override
    public final void onFailure(String code, String msg) {
        msg = "推送统计发送请求失败原因！" + msg;
    }

    @Override
    public final void onFinish() {
        super.onFinish();
        // Lowers the shared flag that ItemClickListener raised just before its post.
        AppConfig.isConnected = false;
    }
}
