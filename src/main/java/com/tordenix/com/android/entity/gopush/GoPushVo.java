package com.tordenix.com.android.entity.gopush;

import com.brinevik.model.BaseSerializable;

/**
 * 本地保存的推送消息
 */
public class GoPushVo extends BaseSerializable {

	private static final long serialVersionUID = 1L;

	private String msgId;
	private String msg;
	private String title;

	public String getMsg() {
		return msg;
	}

	public void setMsgId(String msgId) {
		this.msgId = msgId;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
