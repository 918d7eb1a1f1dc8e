/*
 * Result holder with a status, a message and a list of OnlineNumberInfo entries, each stored and
 * returned as given.
 */
package com.tordenix.com.android.entity;

import java.util.List;

public class OnlineNumbers {

    private String STATUS;
    private String MSG;
    /**
     * Null until setLIST runs, so callers must check it before iterating.
     */
    private List<OnlineNumberInfo> LIST;

    public String getSTATUS() {
        return STATUS;
    }

    public String getMSG() {
        return MSG;
    }

    public List<OnlineNumberInfo> getLIST() {
        return LIST;
    }

    public void setSTATUS(String STATUS) {
        this.STATUS = STATUS;
    }

    public void setMSG(String MSG) {
        this.MSG = MSG;
    }

    public void setLIST(List<OnlineNumberInfo> LIST) {
        this.LIST = LIST;
    }
}
