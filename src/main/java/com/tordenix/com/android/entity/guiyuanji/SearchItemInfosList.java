/*
 * Pairs a status and message with a list of SearchItemInfo results; the list and strings are null
 * until set, so check the list before iterating.
 */
package com.tordenix.com.android.entity.guiyuanji;

import java.util.List;

public class SearchItemInfosList {

	private String STATUS;
	private String MSG;
	private List<SearchItemInfo> List;

	public List<SearchItemInfo> getList() {
		return List;
	}

	public String getMSG() {
		return MSG;
	}

	public String getSTATUS() {
		return STATUS;
	}

	public void setList(List<SearchItemInfo> list) {
		List = list;
	}

	public void setMSG(String mSG) {
		MSG = mSG;
	}

	public void setSTATUS(String sTATUS) {
		STATUS = sTATUS;
	}

}
