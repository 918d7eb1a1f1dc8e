/*
 * Receipt query result for a QR code: the receipt date and time, the receiving account and the
 * currency, plus a list of TwoDimensionalCodeListVo payment records.
 */
package com.tordenix.com.android.entity.two.dimensional.code;

import java.util.List;

public class TwoDimensionalCodeVo {
	private String qr_date="";//收款日期
	private String qr_time="";//收款时间
	private String acct_no="";//收款账号
	private String curr="";//取数币种
	/**
	 * Unlike the string fields, which start as empty strings, trans has no initializer, so
	 * getTrans returns null until setTrans is called.
	 */
	private List<TwoDimensionalCodeListVo> trans;

	public String getAcct_no() {
		return acct_no;
	}
	public String getCurr() {
		return curr;
	}
	public String getQr_date() {
		return qr_date;
	}
	public String getQr_time() {
		return qr_time;
	}
	public List<TwoDimensionalCodeListVo> getTrans() {
		return trans;
	}
	public void setAcct_no(String acct_no) {
		this.acct_no = acct_no;
	}
	public void setCurr(String curr) {
		this.curr = curr;
	}
	public void setQr_date(String qr_date) {
		this.qr_date = qr_date;
	}
	public void setQr_time(String qr_time) {
		this.qr_time = qr_time;
	}
	public void setTrans(List<TwoDimensionalCodeListVo> trans) {
		this.trans = trans;
	}
}
