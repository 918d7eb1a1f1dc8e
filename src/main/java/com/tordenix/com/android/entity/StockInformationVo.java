/*
 * Holds a status, a message and a url as public strings, reachable directly or through plain
 * accessors that do no checking.
 */
package com.tordenix.com.android.entity;

public class StockInformationVo {
	
// STATUS 交易状态
// MSG 错误消息
// url 商户网址

	public String STATUS;
	public String MSG;
	public String url;
	
	
	public String getSTATUS() {
		return STATUS;
	}
	public String getMSG() {
		return MSG;
	}
	public String getUrl() {
		return url;
	}
	public void setSTATUS(String sTATUS) {
		STATUS = sTATUS;
	}
	public void setMSG(String mSG) {
		MSG = mSG;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	

}
