package com.tordenix.com.android.activity;

import com.tordenix.com.android.activity.msg.MsgListFragment;
import com.tordenix.com.net.JsonResponseHandler;
import com.brinevik.config.AppConfig;

final class MainStartCallback extends JsonResponseHandler {

    final MainActivity activity;

    MainStartCallback(final MainActivity activity, final Class<?> type) {
        super(type);
        this.activity = activity;
    }

    /**
     * All work happens when the request starts; onSuccess and onFailure do nothing.
     */
    @Override
    public final void onStart() {
        // 默认进入通知页面
        super.onStart();
        // isConnected is forced false just before the check, so the switch to MsgListFragment
        // depends only on pushRequested. pageIndex is set to 2 either way.
        AppConfig.isConnected = false;
        final MsgListFragment msgListFragment = new MsgListFragment();
        AppConfig.pageIndex = 2;
        if (!AppConfig.isConnected && activity.pushRequested) {
            activity.openMessageFragment(msgListFragment);
        }
    }

    @Override
    public final void onSuccess(final Object rspObj) {
    }

    @Override
    public final void onFailure(final String code, final String errorMsg) {
    }
}
