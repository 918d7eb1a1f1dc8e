// Stand-in for the Baidu map SDK (com.baidu.mapapi), which can't be had here.
package com.baidu.mapapi;

import android.content.Context;

/**
 * The stand-in map needs no engine or key, so there is nothing to initialise.
 */
public class SDKInitializer {
    public static void initialize(Context context) {
    }
}
