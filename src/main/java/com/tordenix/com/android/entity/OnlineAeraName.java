package com.tordenix.com.android.entity;

/**
 * 在线取号的区域名称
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
