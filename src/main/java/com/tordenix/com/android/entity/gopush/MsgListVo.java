/*
 * Holds one page of MsgVo messages along with a status, a message and paging values, all set and
 * read through plain accessors.
 */
package com.tordenix.com.android.entity.gopush;

import com.brinevik.model.BaseSerializable;

import java.util.ArrayList;

public class MsgListVo extends BaseSerializable {

	private String STATUS;
	private String MSG;
	/**
	 * Total page count and current page number are kept as strings, so callers must parse them
	 * before doing arithmetic.
	 */
	private String TOTAL_PAGE;
	private String PAGE_NO;
	private ArrayList<MsgVo> List;

	public ArrayList<MsgVo> getList() {
		return List;
	}

	public String getMSG() {
		return MSG;
	}

	public String getPAGE_NO() {
		return PAGE_NO;
	}

	public String getSTATUS() {
		return STATUS;
	}

	public String getTOTAL_PAGE() {
		return TOTAL_PAGE;
	}

	public void setList(ArrayList<MsgVo> list) {
		List = list;
	}

	public void setMSG(String mSG) {
		MSG = mSG;
	}

	public void setPAGE_NO(String pAGE_NO) {
		PAGE_NO = pAGE_NO;
	}

	public void setSTATUS(String sTATUS) {
		STATUS = sTATUS;
	}

	public void setTOTAL_PAGE(String tOTAL_PAGE) {
		TOTAL_PAGE = tOTAL_PAGE;
	}
}
