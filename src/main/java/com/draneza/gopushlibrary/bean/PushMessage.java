/*
 * Serializable push message handed to listeners; Gson maps each field from the JSON key of the
 * same name, and the three-argument constructor fills only msg, mid and mtype.
 */
package com.draneza.gopushlibrary.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 推送消息的基本消息
 */
public class PushMessage implements Serializable {
	@SerializedName("gid")	public String gid;
	@SerializedName("userId") public String userId;
	@SerializedName("msg") 	public String msg;
	@SerializedName("mid")	public long mid;
	@SerializedName("mtype") public int mtype;
	@SerializedName("isRead") public String isRead;
	
	public PushMessage(String msg, long mid, int mtype) {
		super();
		this.msg = msg;
		this.mid = mid;
		this.mtype = mtype;
	}
	public PushMessage() {}
}
