/*
 * Pairs a status and message with a list of ServiceInfos; getList returns the stored reference
 * itself, so edits to it change this object's list.
 */
package com.tordenix.com.android.entity.guiyuanji;

import java.util.List;

public class ServiceInfosList {

	private String STATUS;
	private String MSG;
	private List<ServiceInfos> List;

	public List<ServiceInfos> getList() {
		return List;
	}

	public String getMSG() {
		return MSG;
	}

	public String getSTATUS() {
		return STATUS;
	}

	public void setList(List<ServiceInfos> list) {
		List = list;
	}

	public void setMSG(String mSG) {
		MSG = mSG;
	}

	public void setSTATUS(String sTATUS) {
		STATUS = sTATUS;
	}

}
