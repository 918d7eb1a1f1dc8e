package com.tordenix.com.android.activity.msg;

import com.tordenix.com.net.JsonResponseHandler;
import com.brinevik.config.AppConfig;

/**
 * Handles the click-statistics reply; neither success nor failure changes the screen.
 */
final class PushStatCallback extends JsonResponseHandler {
	final MsgListFragment fragment;

	PushStatCallback(MsgListFragment paramMsgListFragment, Class paramClass) {
		super(paramClass);
		fragment = paramMsgListFragment;
	}

	@Override
	public final void onFinish() {
		super.onFinish();
		// Clears the flag set before the request, whatever the outcome.
		AppConfig.isConnected = false;
	}

	@Override
	public final void onSuccess(Object paramObject) {
	}

	@Override
	public final void onFailure(String paramString1, String paramString2) {
		String str = "推送统计发送请求失败原因！" + paramString2;
	}
}
