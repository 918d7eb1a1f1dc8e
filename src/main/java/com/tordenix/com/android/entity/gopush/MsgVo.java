/*
 * Holds one message's title, text, flag, id, type and time as strings exposed by plain accessors.
 */
package com.tordenix.com.android.entity.gopush;

import com.brinevik.model.BaseSerializable;

public class MsgVo extends BaseSerializable {

	/**
	 * Every field starts as an empty string, so a freshly built instance returns "" rather than
	 * null; passing null to a setter removes that guarantee.
	 */
	private String MSGTITLE = "";
	private String MSG = "";
	private String MSGFLAG = "";
	private String MSGID = "";
	private String MSGTYPE = "";
	private String MSGTIME = "";

	public String getMSG() {
		return MSG;
	}

	public String getMSGFLAG() {
		return MSGFLAG;
	}

	public String getMSGID() {
		return MSGID;
	}

	public String getMSGTIME() {
		return MSGTIME;
	}

	public String getMSGTITLE() {
		return MSGTITLE;
	}

	public String getMSGTYPE() {
		return MSGTYPE;
	}

	public void setMSG(String mSG) {
		MSG = mSG;
	}

	public void setMSGFLAG(String mSGFLAG) {
		MSGFLAG = mSGFLAG;
	}

	public void setMSGID(String mSGID) {
		MSGID = mSGID;
	}

	public void setMSGTIME(String mSGTIME) {
		MSGTIME = mSGTIME;
	}

	public void setMSGTITLE(String mSGTITLE) {
		MSGTITLE = mSGTITLE;
	}

	public void setMSGTYPE(String mSGTYPE) {
		MSGTYPE = mSGTYPE;
	}
}
