/*
 * Three modes; fromPreferences restores the one saved by name under KEY_LIGHT_MODE.
 */
package com.brinevik.common.zxing.camera;

import android.content.SharedPreferences;

/**
 * 照明灯模式：常开、按环境光线自动、关闭
 */
public enum LightMode {

    ON,
    AUTO,
    OFF;

    /** 保存模式的偏好键 */
    public static final String KEY_LIGHT_MODE = "preferences_light_mode";

    /**
     * 读取偏好中保存的模式，未设置时为关闭
     */
    public static LightMode fromPreferences(SharedPreferences preferences) {
        String mode = preferences.getString(KEY_LIGHT_MODE, null);
        // valueOf needs the exact constant name; a saved "auto" throws IllegalArgumentException.
        return mode == null ? OFF : valueOf(mode);
    }
}
