package com.tordenix.com.android.entity;

/**
 * One area of online/queryBranchArea.do's LIST.
 */
public class OnlineAeraName {

	private String area;

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}
}
