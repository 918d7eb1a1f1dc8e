package com.draneza.gopushlibrary.service.impl;

/**
 * 消息推送长连接客户端接口
 */
public interface GoPushCliInter {

	/**
	 * 读取消息
	 */
	void crawl();

	/**
	 * 断开连接
	 */
	void destory();

	/**
	 * 发送订阅握手
	 */
	void sendHeader() throws Exception;

	/**
	 * 连接推送服务
	 */
	void start(boolean bb);
}
