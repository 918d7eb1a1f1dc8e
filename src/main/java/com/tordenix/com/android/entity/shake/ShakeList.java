/*
 * Response holder for the shake account query: a status string, a message and a list of ShakeVo
 * entries, each pairing an account number with a default-account flag.
 */
package com.tordenix.com.android.entity.shake;

import java.util.List;

//摇一摇 查询账户列表
public class ShakeList {
	private String MSG;
	private String STATUS;
	private List<ShakeVo> LIST;
	public List<ShakeVo> getLIST() {
		return LIST;
	}
	public String getMSG() {
		return MSG;
	}
	public String getSTATUS() {
		return STATUS;
	}
	public void setLIST(List<ShakeVo> list) {
		LIST = list;
	}
	public void setMSG(String msg) {
		MSG = msg;
	}
	public void setSTATUS(String status) {
		STATUS = status;
	}
}
