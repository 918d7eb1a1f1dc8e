/*
 * Binding reply that carries only a status and a message string; it has the same shape as StatusVo
 * but sits in the user package.
 */
package com.tordenix.com.android.entity.user;

public class BindMsg {
    private String STATUS;// 结果
    private String MSG;// 描述

    public String getMSG() {
        return MSG;
    }

    public String getSTATUS() {
        return STATUS;
    }

    public void setMSG(String MSG) {
        this.MSG = MSG;
    }

    public void setSTATUS(String STATUS) {
        this.STATUS = STATUS;
    }
}
