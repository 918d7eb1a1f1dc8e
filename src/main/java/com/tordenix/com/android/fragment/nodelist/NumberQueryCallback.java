/*
 * Handles the reply to a queue query. Each returned branch gets its distance from the fragment's
 * stored position. Only branches under 25 are kept, tagged with that distance and shown through a
 * new adapter. The refresh flag is true only for pull-to-refresh, and it makes both success and
 * failure end the pull animation.
 */
package com.tordenix.com.android.fragment.nodelist;

import com.tordenix.com.android.entity.OnlineNumberInfo;
import com.tordenix.com.android.entity.OnlineNumbers;
import com.tordenix.com.android.adapter.OnlineNumberAdapter;
import com.tordenix.com.net.JsonResponseHandler;
import com.tordenix.com.utils.DistanceCalculator;

import java.util.ArrayList;

/**
 * 等待号查询回调
 */
final class NumberQueryCallback extends JsonResponseHandler
{
    final OnlineNumberFragment fragment;
    private final boolean refresh;

    NumberQueryCallback(OnlineNumberFragment onlinenumberfragment, Class class1, boolean flag)
    {
        super(class1);
        fragment = onlinenumberfragment;
        refresh = flag;
    }

    @Override
    public final void onStart()
    {
        // Stops location updates as the request starts; after this, longitude and latitude keep
        // their last values unless the client is started again.
        fragment.locationClient.stop();
        super.onStart();
        fragment.dismissProgressDialog();
    }

    @Override
    public final void onSuccess(Object obj)
    {
        OnlineNumbers onlinenumbers = (OnlineNumbers)obj;
        // An empty reply leaves the current list and adapter on screen.
        if (onlinenumbers.getLIST() != null && onlinenumbers.getLIST().size() > 0)
        {
            if (fragment.numberList != null)
            {
                // The old list is emptied in place before a new one replaces it.
                fragment.numberList.clear();
            }
            fragment.numberList = new ArrayList<OnlineNumberInfo>();
            for (OnlineNumberInfo onlinenumberinfo : onlinenumbers.getLIST())
            {
                String s = DistanceCalculator.computeDistance(fragment.latitude, onlinenumberinfo.getLatitude(), fragment.longitude, onlinenumberinfo.getLongitude());
                // Distance arrives as text; for example, "12.3" is kept and "30.0" is dropped.
                if (Double.parseDouble(s) < 25D)
                {
                    onlinenumberinfo.setDistence(s);
                    fragment.numberList.add(onlinenumberinfo);
                }
            }
            fragment.numberAdapter = new OnlineNumberAdapter(fragment.activity, fragment.numberList);
            fragment.pullListView.setAdapter(fragment.numberAdapter);
        }
        if (refresh)
        {
            fragment.pullListView.onRefreshComplete();
        }
    }

    @Override
    public final void onFailure(String s, String s1)
    {
        if (refresh)
        {
            fragment.pullListView.onRefreshComplete();
        }
    }

}
