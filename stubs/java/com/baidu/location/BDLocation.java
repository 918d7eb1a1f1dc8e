// Stand-in for the Baidu location SDK (com.baidu.location), which can't be had here.
package com.baidu.location;

/**
 * One position fix. The stand-in passes the device's coordinates through unconverted.
 */
public class BDLocation {
    private final double latitude;
    private final double longitude;

    BDLocation(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
