// Stand-in for the Baidu location SDK (com.baidu.location), which can't be had here.
package com.baidu.location;

/**
 * The options a caller sets; the stand-in client keeps them but locates the same way for all.
 */
public class LocationClientOption {
    String coorType;
    int scanSpan;
    boolean openGps;

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }
}
