/*
 * Pairs a status and message with a list of AreaInfos; every field is null until set.
 */
package com.tordenix.com.android.entity.guiyuanji;

import java.util.List;

public class AreaInfoList {

	private String STATUS;
	private String MSG;
	/**
	 * The field name List is separate from the List type; Java tells them apart by context.
	 */
	private List<AreaInfos> List;

	public List<AreaInfos> getList() {
		return List;
	}

	public String getMSG() {
		return MSG;
	}

	public String getSTATUS() {
		return STATUS;
	}

	public void setList(List<AreaInfos> list) {
		List = list;
	}

	public void setMSG(String mSG) {
		MSG = mSG;
	}

	public void setSTATUS(String sTATUS) {
		STATUS = sTATUS;
	}

}
