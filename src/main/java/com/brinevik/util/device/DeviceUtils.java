/*
 * Every lookup returns the ANDROID_ID setting, or an empty string when it is null, so the four ids
 * are always equal.
 */
package com.brinevik.util.device;

import android.content.Context;
import android.provider.Settings;

/**
 * 设备标识：都取自同一个稳定的 ANDROID_ID.
 */
public final class DeviceUtils {

    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /**
     * Customer, mark and user ids are aliases of the device id, not separate values.
     */
    public static String getCustId(Context context) {
        return getDeviceId(context);
    }

    public static String getDeviceMark(Context context) {
        return getDeviceId(context);
    }

    public static String getUserId(Context context) {
        return getDeviceId(context);
    }
}
