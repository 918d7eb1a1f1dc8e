/*
 * Copies the latitude and longitude of each location fix into static AppConfig fields, so they
 * always hold the latest position received.
 */
package com.tordenix.com.android.activity.guide;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.brinevik.config.AppConfig;

final class LocationListener implements BDLocationListener {
    final FlashActivity activity;

    LocationListener(FlashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceiveLocation(BDLocation location) {
        AppConfig.latitude = location.getLatitude();
        AppConfig.longitude = location.getLongitude();
    }
}
