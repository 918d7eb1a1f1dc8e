/*
 * Generic reply that holds only a status string and a message, with plain getters and setters.
 */
package com.tordenix.com.android.entity.status;

public class StatusVo {
	private String STATUS;
	private String MSG;
	public String getMSG() {
		return MSG;
	}
	public String getSTATUS() {
		return STATUS;
	}
	public void setMSG(String msg) {
		MSG = msg;
	}
	public void setSTATUS(String status) {
		STATUS = status;
	}
}
