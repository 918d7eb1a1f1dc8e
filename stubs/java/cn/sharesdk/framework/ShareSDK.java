// Stand-in for ShareSDK (cn.sharesdk), which can't be had here.
package cn.sharesdk.framework;

import android.content.Context;

/**
 * The stand-in shares through no platform, so there is nothing to initialise.
 */
public class ShareSDK {
    public static void initSDK(Context context) {
    }
}
