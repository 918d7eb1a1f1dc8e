// Stand-in for the Facebook SDK (com.facebook), which can't be had here.
package com.facebook;

import android.content.Context;

/**
 * The stand-in talks to no Facebook service, so there is nothing to initialise.
 */
public final class FacebookSdk {
    public static void sdkInitialize(Context context) {
    }
}
