/*
 * Carries the data of one card transaction as strings: read state, date, time, ICC data, amount
 * and counter, plus fields for the cryptogram, its source and another card-returned value. The
 * five-argument constructor fills the first five of these. tranAtc, arqc, arqcSource and str9F10
 * are filled only through their setters, so otherwise they stay null.
 */
package com.brinevik.nfc.bean;

/**
 * 交易数据
 */

public class NfcRequest {
 
    private String state;//读卡结果
    private String tranDate;//交易日期
    private String tranTime;//交易时间
    private String iccData;//55域
    private String tranAmt;//交易金额
    private String tranAtc;
    private String arqc;//IC卡返回的交易数据
    private String arqcSource;
    private String str9F10;//ic卡返回的交易数据

    private String tag = "NfcRequest";

    /**
     * Leaves every field null except tag, so the object can be filled through setters.
     */
    public NfcRequest() {
    }

    /**
     * Values are stored as given, without validation or formatting, so an amount passed as
     * "000000001000" stays that exact text.
     */
    public NfcRequest(String state, String tranDate, String tranTime, String iccData, String tranAmt) {
        this.state = state;
        this.tranDate = tranDate;
        this.tranTime = tranTime;
        this.iccData = iccData;
        this.tranAmt = tranAmt;

        // 描述字符串已生成但未被使用
        String tranDateText = "getTranDate:" + getTranDate();
        String tranTimeText = "getTranTime:" + getTranTime();
        String iccDataText = "getIccData:" + getIccData();
        String tranAmtText = "getTranAmt:" + getTranAmt();
    }

    public String getArqc() {
        return arqc;
    }

    public String getArqcSource() {
        return arqcSource;
    }

    public String getIccData() {
        return iccData;
    }

    public String getState() {
        return state;
    }

    public String getStr9F10() {
        return str9F10;
    }

    /**
     * Returns the amount text exactly as stored, so a caller that needs a number must parse it
     * itself.
     */
    public String getTranAmt() {
        return tranAmt;
    }

    public String getTranAtc() {
        return tranAtc;
    }

    public String getTranDate() {
        return tranDate;
    }

    public String getTranTime() {
        return tranTime;
    }

    public void setArqc(String arqc) {
        this.arqc = arqc;
    }

    public void setArqcSource(String arqcSource) {
        this.arqcSource = arqcSource;
    }

    public void setIccData(String iccData) {
        this.iccData = iccData;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setStr9F10(String str9F10) {
        this.str9F10 = str9F10;
    }

    public void setTranAmt(String tranAmt) {
        this.tranAmt = tranAmt;
    }

    public void setTranAtc(String tranAtc) {
        this.tranAtc = tranAtc;
    }

    public void setTranDate(String tranDate) {
        this.tranDate = tranDate;
    }

    public void setTranTime(String tranTime) {
        this.tranTime = tranTime;
    }
}
