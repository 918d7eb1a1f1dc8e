/*
 * Record of one wallet transaction, with all five values set once in the constructor; IsoDepReader
 * passes the amount already divided by 100.
 */
package com.brinevik.nfc.bean;

/**
 * 交易记录
 */
public class Transaction {
	private String date;//交易日期
	private String time;//交易时间
	private float amount;//交易金额
	private String type;//交易类型
	private String terminal;//终端编号

	public Transaction(String date, String time, float amount, String type, String terminal) {
		this.date = date;
		this.time = time;
		this.amount = amount;
		this.type = type;
		this.terminal = terminal;
	}
}
