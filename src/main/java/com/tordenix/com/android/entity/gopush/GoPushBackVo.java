/*
 * Carries a two-string reply, a message and a success value, through plain getters and setters;
 * both stay null until set.
 */
package com.tordenix.com.android.entity.gopush;

import com.brinevik.model.BaseSerializable;

public class GoPushBackVo extends BaseSerializable {

	private static final long serialVersionUID = -2263142636310369617L;

	private String msg;
	private String succ;

	public String getMsg() {
		return msg;
	}

	public String getSucc() {
		return succ;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setSucc(String succ) {
		this.succ = succ;
	}

}
