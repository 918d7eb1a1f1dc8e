/*
 * Plain mutable holder for the result of one card read: card identity, balances and limits for up
 * to two electronic-cash currencies, validity dates, transaction records and counters. Every field
 * has its own getter and setter pair, with no checks or conversion between them. Until a setter
 * runs, string fields and the transaction list stay null and numeric fields stay zero.
 */
package com.brinevik.nfc.bean;

import java.util.ArrayList;

/**
 * 读卡结果类
 *
 */
public class CardInfo {
    /**
     * CARD_NUM and cardNo are separate fields with independent setters, and nothing in this class
     * keeps them consistent with each other.
     */
    private String CARD_NUM;//卡号
    private String cardNo;//序列号
    private String aid;//aid
    private String cardName;//卡名称
    /**
     * Amounts are floats, so a decimal balance such as 0.10 is kept only approximately. An unset
     * amount reads as 0.0, not NaN as Application.getFloatProperty returns for a missing value.
     */
    private float ecash;//电子现金第一币种余额
    private float tlimit;//电子现金第一币种余额上限
    private String currency;//电子现金第一币种名称
    private float dlimit;//电子现金第一币种日支取限额
    private float ecash2;//电子现金第二币种余额
    private float tlimit2;//电子现金第二币种余额上限
    private String currency2;//电子现金第二币种名称
    private float dlimit2;//电子现金第二币种日支取限额
    private String startDate;//生效日期
    private String endDate;//失效日期
    /**
     * count is stored on its own and is not updated when the transactions list changes, so the two
     * can disagree.
     */
    private int count;//交易记录条数
    private ArrayList<Transaction> transactions;//交易记录集合
    private int version;//结构版本
    private String ATC;//ATC值
    private String date;//交易日期



    public String getATC() {
        return ATC;
    }

    public String getAid() {
        return aid;
    }

    public String getCARD_NUM() {
        return CARD_NUM;
    }

    public String getCardName() {
        return cardName;
    }

    public String getCardNo() {
        return cardNo;
    }

    public int getCount() {
        return count;
    }

    public String getCurrency() {
        return currency;
    }

    public String getCurrency2() {
        return currency2;
    }

    public String getDate() {
        return date;
    }

    public float getDlimit() {
        return dlimit;
    }

    public float getDlimit2() {
        return dlimit2;
    }

    public float getEcash() {
        return ecash;
    }

    public float getEcash2() {
        return ecash2;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getStartDate() {
        return startDate;
    }

    public float getTlimit() {
        return tlimit;
    }

    public float getTlimit2() {
        return tlimit2;
    }

    /**
     * Returns the same list object given to setTransactions, not a copy, or null if it was never
     * set.
     */
    public ArrayList<Transaction> getTransactions() {
        return transactions;
    }

    public int getVersion() {
        return version;
    }

    public void setATC(String ATC) {
        this.ATC = ATC;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public void setCARD_NUM(String CARD_NUM) {
        this.CARD_NUM = CARD_NUM;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setCurrency2(String currency2) {
        this.currency2 = currency2;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDlimit(float dlimit) {
        this.dlimit = dlimit;
    }

    public void setDlimit2(float dlimit2) {
        this.dlimit2 = dlimit2;
    }

    public void setEcash(float ecash) {
        this.ecash = ecash;
    }

    public void setEcash2(float ecash2) {
        this.ecash2 = ecash2;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setTlimit(float tlimit) {
        this.tlimit = tlimit;
    }

    public void setTlimit2(float tlimit2) {
        this.tlimit2 = tlimit2;
    }

    /**
     * Keeps the caller's list by reference, so later changes the caller makes to it show through
     * getTransactions.
     */
    public void setTransactions(ArrayList<Transaction> transactions) {
        this.transactions = transactions;
    }

    public void setVersion(int version) {
        this.version = version;
    }
}
