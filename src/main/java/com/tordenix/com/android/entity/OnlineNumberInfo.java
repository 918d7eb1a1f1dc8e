/*
 * Holds seven string values for one list entry, and every field starts non-null, so the getters
 * give no null unless a setter is passed one.
 */
package com.tordenix.com.android.entity;

public class OnlineNumberInfo {
    /**
     * These fields start as empty strings, so an unset name or number reads as "" rather than
     * null.
     */
    private String brName = "";
    private String brNo = "";
    private String language = "";
    /**
     * Coordinates and distance are kept as text, and no numeric format or range is checked here.
     */
    private String latitude = "";
    private String longitude = "";
    /**
     * Only queueCount defaults to "0", so Integer.parseInt on an unset count gives 0 instead of
     * throwing on "".
     */
    private String queueCount = "0";
    private String distence = "";

    public String getBrName() {
        return brName;
    }

    public String getBrNo() {
        return brNo;
    }

    public String getDistence() {
        return distence;
    }

    public String getLanguage() {
        return language;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getQueueCount() {
        return queueCount;
    }

    public void setBrName(String brName) {
        this.brName = brName;
    }

    public void setBrNo(String brNo) {
        this.brNo = brNo;
    }

    public void setDistence(String distence) {
        this.distence = distence;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setQueueCount(String queueCount) {
        this.queueCount = queueCount;
    }
}
