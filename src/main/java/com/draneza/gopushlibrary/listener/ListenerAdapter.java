package com.draneza.gopushlibrary.listener;

import com.draneza.gopushlibrary.bean.PushMessage;

import java.util.List;
import java.util.Map;

/**
 * 实现空方法
 */
public abstract class ListenerAdapter implements Listener{

	/**
	 * 关闭socket连接
	 */
	@Override
	public void breakSocket() {
	}

	/**
	 * 关闭socket连接
	 */
	@Override
	public void onClose() {
	}

	/**
	 * 回调异常方法
	 */
	@Override
	public void onError(Throwable error, String description) {
	}
	
	/**
	 * 网络发生变化处理
	 */
	@Override
	public void onNetWotkChange(String networkInfo, int state) {
	}

	/**
	 * 回调离线消息
	 */
	@Override
	public void onOfflineMessage(Map<String, List<PushMessage>> listmap) {
	}

	/**
	 * 回调在线消息
	 */
	@Override
	public void onOnlineMessage(PushMessage pushMessage) {
	}

	/**
	 * 定义回调开放的方法
	 */
	@Override
	public void onOpen() {
	}
}
