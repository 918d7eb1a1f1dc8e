/*
 * Copies each location fix into the shared AppConfig coordinates, and starts the fragment's branch
 * query on the first fix only.
 */
package com.tordenix.com.android.fragment.nodelist;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.brinevik.config.AppConfig;

/**
 * 网点搜索的定位监听：记下位置，首次定位后按位置查询网点
 */
final class NodeLocationListener
    implements BDLocationListener
{
    final NodeSearchFragment fragment;

    NodeLocationListener(NodeSearchFragment nodesearchfragment)
    {
        fragment = nodesearchfragment;
    }

    @Override
    public final void onReceiveLocation(BDLocation bdlocation)
    {
        // A null fix is ignored and changes nothing.
        if (bdlocation != null)
        {
            AppConfig.latitude = bdlocation.getLatitude();
            AppConfig.longitude = bdlocation.getLongitude();
            // Fixes repeat every second; only the first one starts the query.
            if (!fragment.locationRequested)
            {
                // The flag is set before the query, so a fix that arrives during the query cannot
                // start a second one.
                fragment.locationRequested = true;
                fragment.queryByLocation();
            }
        }
    }
}
