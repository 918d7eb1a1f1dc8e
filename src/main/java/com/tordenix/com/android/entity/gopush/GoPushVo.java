/*
 * Bean for a stored push message with id, body and title; each is a plain String with a getter and
 * setter and no checks.
 */
package com.tordenix.com.android.entity.gopush;

import com.brinevik.model.BaseSerializable;

/**
 * A push message kept on the device (GOPUSH_ID, GOPUSH_MSG, GOPUSH_TITLE).
 */
public class GoPushVo extends BaseSerializable {

	private static final long serialVersionUID = 1L;
	private String msgId;
	private String msg;
	private String title;

	public String getMsgId() {
		return msgId;
	}

	public void setMsgId(String msgId) {
		this.msgId = msgId;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
