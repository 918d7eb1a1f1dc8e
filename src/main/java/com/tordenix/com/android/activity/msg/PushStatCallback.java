/*
 * Handles the reply to the click record that MsgItemClickListener posts. The result is ignored
 * either way, and onFinish only clears the shared AppConfig.isConnected flag.
 */
package com.tordenix.com.android.activity.msg;

import com.tordenix.com.net.JsonResponseHandler;
import com.brinevik.config.AppConfig;

final class PushStatCallback extends JsonResponseHandler {
	final MsgListFragment fragment;

	PushStatCallback(MsgListFragment msgListFragment, Class clazz) {
		super(clazz);
		fragment = msgListFragment;
	}

	@Override
	public final void onFinish() {
		super.onFinish();
		AppConfig.isConnected = false;
	}

	@Override
	public final void onSuccess(Object obj) {
	}

	@Override
	public final void onFailure(String code, String message) {
		String str = "推送统计发送请求失败原因！" + message;
	}
}
