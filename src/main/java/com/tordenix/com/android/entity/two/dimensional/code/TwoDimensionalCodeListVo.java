/*
 * One incoming payment record listed under TwoDimensionalCodeVo: date, time, amount and payer
 * name, all stored as strings with no parsing or checks.
 */
package com.tordenix.com.android.entity.two.dimensional.code;

public class TwoDimensionalCodeListVo {
	/**
	 * Each field starts as an empty string, so its getter returns "" rather than null until a
	 * setter stores another value, including null.
	 */
	private String tran_date="";//收款交易日期
	private String tran_time="";//收款交易时间
	private String tran_amt="";//收款交易金额
	private String p_user_name_cn="";//汇款人姓名
	public String getP_user_name_cn() {
		return p_user_name_cn;
	}
	public String getTran_amt() {
		return tran_amt;
	}
	public String getTran_date() {
		return tran_date;
	}
	public String getTran_time() {
		return tran_time;
	}
	public void setP_user_name_cn(String p_user_name_cn) {
		this.p_user_name_cn = p_user_name_cn;
	}
	public void setTran_amt(String tran_amt) {
		this.tran_amt = tran_amt;
	}
	public void setTran_date(String tran_date) {
		this.tran_date = tran_date;
	}
	public void setTran_time(String tran_time) {
		this.tran_time = tran_time;
	}
}
