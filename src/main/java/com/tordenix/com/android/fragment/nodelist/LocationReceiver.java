/*
 * Receives location readings and stores each reading's longitude and latitude on the online number
 * fragment, where loadData sends them with nearby queries and NumberQueryCallback measures
 * distances; a null reading is ignored.
 */
package com.tordenix.com.android.fragment.nodelist;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

/**
 * 当前位置监听
 */
public final class LocationReceiver
    implements BDLocationListener
{
    final OnlineNumberFragment fragment;

    public LocationReceiver(OnlineNumberFragment onlinenumberfragment)
    {
        fragment = onlinenumberfragment;
    }

    @Override
    public final void onReceiveLocation(BDLocation bdlocation)
    {
        if (bdlocation != null)
        {
            fragment.longitude = bdlocation.getLongitude();
            fragment.latitude = bdlocation.getLatitude();
            (new StringBuilder()).append(fragment.longitude).append(";").append(fragment.latitude).toString();
            // locatePending starts true in initData, and the first reading clears it.
            if (fragment.locatePending)
            {
                fragment.locatePending = false;
                return;
            }
        }
    }
}
