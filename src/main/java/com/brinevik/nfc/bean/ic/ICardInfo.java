/*
 * Holds the state of a single card operation as a mutable set of string fields plus a list of
 * Transaction records, reached only through plain getters and setters. Four fields start with
 * fixed default strings, and every other field starts as null, so a reader sees null for anything
 * no caller has set. No method validates, converts or cross-checks values, and no field is
 * computed from another, so whoever fills the object must keep related values consistent. Because
 * nothing is synchronized, an instance shared between threads needs outside locking.
 */
package com.brinevik.nfc.bean.ic;

import com.brinevik.nfc.bean.Transaction;

import java.util.ArrayList;

/**
 * Equality and hashing come from Object, so two instances with the same field values are still
 * unequal unless they are the same reference.
 */
public class ICardInfo {

    /**
     * These defaults are assigned at construction and stay until the matching setter replaces
     * them; the other fields here start as null.
     */
    private String cardOprType = "2062";
    private String cardModel = "1";
    private String cardCSN;
    private String cardId;
    /**
     * Time and date are stored as two separate strings with no format check, so callers must agree
     * on the layout when writing and reading them.
     */
    private String txnTime;
    private String txnDate;
    private String transType = "02";
    /**
     * The last-transaction fields are independent of the current-transaction fields, and setting
     * one group never updates the other.
     */
    private String lastTxnTime;
    private String lastTxnType;
    private String lastTxnAmt;
    private String algInd;
    private String cardId16;
    private String mac1;
    private String cityCode;
    private String deposit;
    
    private String lastaftamt;
    private String lasttac;
    private String crdVerNo;

    /**
     * Amount, source balance and balance are all kept as text and no arithmetic links them, so
     * setting an amount does not change either balance.
     */
    private String amount;
    private String srcBal;

    private String authSeq;
    private String cardMType;
    private String cardSType;
    private String reserved;
    private String cardSeq;

    private String cardValDate;
    private String limitedAuthSeql;

    private String posId;
    private String command;
    /**
     * This default is not derived from command, and setCommand leaves it untouched, so a caller
     * that changes command and needs a matching length must also call setCommandLen.
     */
    private String commandLen = "40";
    private String update1A0018;
    private String balance;
    /**
     * This field is null until setTransactions is called, because no empty list is created by
     * default.
     */
    private ArrayList<Transaction> transactions;

    private String lastPosId;
    private String lastCrdCnt;
    private String keyVer;
    private String crdCnt;
    private String state;
    private String appSeqNo;
    private String dicMAC;
    private String cardMac;
    private String cardRand;
    private String tac;

    /**
     * Each getter returns the stored value as it is, which is null for any field without a default
     * that has not yet been set.
     */
    public String getAlgInd() {
        return algInd;
    }

    public String getAmount() {
        return amount;
    }

    public String getAppSeqNo() {
        return appSeqNo;
    }

    public String getAuthSeq() {
        return authSeq;
    }

    public String getBalance() {
        return balance;
    }

    public String getCardCSN() {
        return cardCSN;
    }

    public String getCardId() {
        return cardId;
    }

    public String getCardId16() {
        return cardId16;
    }

    public String getCardMType() {
        return cardMType;
    }

    public String getCardMac() {
        return cardMac;
    }

    public String getCardModel() {
        return cardModel;
    }

    public String getCardOprType() {
        return cardOprType;
    }

    public String getCardRand() {
        return cardRand;
    }

    public String getCardSType() {
        return cardSType;
    }

    public String getCardSeq() {
        return cardSeq;
    }

    public String getCardValDate() {
        return cardValDate;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getCommand() {
        return command;
    }

    public String getCommandLen() {
        return commandLen;
    }

    public String getCrdCnt() {
        return crdCnt;
    }

    public String getCrdVerNo() {
        return crdVerNo;
    }

    public String getDeposit() {
        return deposit;
    }

    public String getDicMAC() {
        return dicMAC;
    }

    public String getKeyVer() {
        return keyVer;
    }

    public String getLastCrdCnt() {
        return lastCrdCnt;
    }

    public String getLastPosId() {
        return lastPosId;
    }

    public String getLastTxnAmt() {
        return lastTxnAmt;
    }

    public String getLastTxnTime() {
        return lastTxnTime;
    }

    public String getLastTxnType() {
        return lastTxnType;
    }

    public String getLastaftamt() {
        return lastaftamt;
    }

    public String getLasttac() {
        return lasttac;
    }

    public String getLimitedAuthSeql() {
        return limitedAuthSeql;
    }

    public String getMac1() {
        return mac1;
    }

    public String getPosId() {
        return posId;
    }

    public String getReserved() {
        return reserved;
    }

    public String getSrcBal() {
        return srcBal;
    }

    public String getState() {
        return state;
    }

    public String getTac() {
        return tac;
    }

    public String getTransType() {
        return transType;
    }

    /**
     * Returns the same list object held internally, so adding or removing entries through the
     * result changes this instance's list.
     */
    public ArrayList<Transaction> getTransactions() {
        return transactions;
    }

    public String getTxnDate() {
        return txnDate;
    }

    public String getTxnTime() {
        return txnTime;
    }

    public String getUpdate1A0018() {
        return update1A0018;
    }

    /**
     * Setters store the argument directly and accept null or an empty string, and a second call
     * simply overwrites the earlier value.
     */
    public void setAlgInd(String algInd) {
        this.algInd = algInd;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setAppSeqNo(String appSeqNo) {
        this.appSeqNo = appSeqNo;
    }

    public void setAuthSeq(String authSeq) {
        this.authSeq = authSeq;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setCardCSN(String cardCSN) {
        this.cardCSN = cardCSN;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public void setCardId16(String cardId16) {
        this.cardId16 = cardId16;
    }

    public void setCardMType(String cardMType) {
        this.cardMType = cardMType;
    }

    public void setCardMac(String cardMac) {
        this.cardMac = cardMac;
    }

    public void setCardModel(String cardModel) {
        this.cardModel = cardModel;
    }

    public void setCardOprType(String cardOprType) {
        this.cardOprType = cardOprType;
    }

    public void setCardRand(String cardRand) {
        this.cardRand = cardRand;
    }

    public void setCardSType(String cardSType) {
        this.cardSType = cardSType;
    }

    public void setCardSeq(String cardSeq) {
        this.cardSeq = cardSeq;
    }

    public void setCardValDate(String cardValDate) {
        this.cardValDate = cardValDate;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    /**
     * Only replaces the stored length string and does not check it against the current command.
     */
    public void setCommandLen(String commandLen) {
        this.commandLen = commandLen;
    }

    public void setCrdCnt(String crdCnt) {
        this.crdCnt = crdCnt;
    }

    public void setCrdVerNo(String crdVerNo) {
        this.crdVerNo = crdVerNo;
    }

    public void setDeposit(String deposit) {
        this.deposit = deposit;
    }

    public void setDicMAC(String dicMAC) {
        this.dicMAC = dicMAC;
    }

    public void setKeyVer(String keyVer) {
        this.keyVer = keyVer;
    }

    public void setLastCrdCnt(String lastCrdCnt) {
        this.lastCrdCnt = lastCrdCnt;
    }

    public void setLastPosId(String lastPosId) {
        this.lastPosId = lastPosId;
    }

    public void setLastTxnAmt(String lastTxnAmt) {
        this.lastTxnAmt = lastTxnAmt;
    }

    public void setLastTxnTime(String lastTxnTime) {
        this.lastTxnTime = lastTxnTime;
    }

    public void setLastTxnType(String lastTxnType) {
        this.lastTxnType = lastTxnType;
    }

    public void setLastaftamt(String lastaftamt) {
        this.lastaftamt = lastaftamt;
    }

    public void setLasttac(String lasttac) {
        this.lasttac = lasttac;
    }

    public void setLimitedAuthSeql(String limitedAuthSeql) {
        this.limitedAuthSeql = limitedAuthSeql;
    }

    public void setMac1(String mac1) {
        this.mac1 = mac1;
    }

    public void setPosId(String posId) {
        this.posId = posId;
    }

    public void setReserved(String reserved) {
        this.reserved = reserved;
    }

    public void setSrcBal(String srcBal) {
        this.srcBal = srcBal;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setTac(String tac) {
        this.tac = tac;
    }

    public void setTransType(String transType) {
        this.transType = transType;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later changes the caller makes to
     * that list show up through getTransactions.
     */
    public void setTransactions(ArrayList<Transaction> transactions) {
        this.transactions = transactions;
    }

    public void setTxnDate(String txnDate) {
        this.txnDate = txnDate;
    }

    public void setTxnTime(String txnTime) {
        this.txnTime = txnTime;
    }

    /**
     * Like the other setters, this overwrites the previous value with no check on its content.
     */
    public void setUpdate1A0018(String update1A0018) {
        this.update1A0018 = update1A0018;
    }

}
