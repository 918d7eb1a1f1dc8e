// Stand-in for the Baidu location SDK (com.baidu.location), which can't be had here.
package com.baidu.location;

/**
 * Receives the fixes a started {@link LocationClient} hands on.
 */
public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
