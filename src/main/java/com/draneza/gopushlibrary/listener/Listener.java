package com.draneza.gopushlibrary.listener;

import com.draneza.gopushlibrary.bean.PushMessage;

import java.util.List;
import java.util.Map;

/**
 * 推送连接的回调接口
 */
public interface Listener {

	/**
	 * 关闭socket连接
	 */
	void breakSocket();

	/**
	 * 连接关闭
	 */
	void onClose();

	/**
	 * 回调异常方法
	 */
	void onError(Throwable error, String description);

	/**
	 * 网络发生变化处理
	 */
	void onNetWotkChange(String networkInfo, int state);

	/**
	 * 回调离线消息
	 */
	void onOfflineMessage(Map<String, List<PushMessage>> listmap);

	/**
	 * 回调在线消息
	 */
	void onOnlineMessage(PushMessage pushMessage);

	/**
	 * 连接已打开
	 */
	void onOpen();
}
