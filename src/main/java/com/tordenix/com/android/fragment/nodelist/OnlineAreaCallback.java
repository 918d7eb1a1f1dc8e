/*
 * Loads branch areas for the online number screen and opens a single-choice picker. The list gets
 * one extra leading entry, the NodeSearchFragment_buxian string, which starts checked and is also
 * put into selectedArea. The builder keeps its items and buttons on the fragment, so later taps on
 * the label show it again without a new request.
 */
package com.tordenix.com.android.fragment.nodelist;

import com.tordenix.com.R;
import com.tordenix.com.android.entity.OnlineAeraList;
import com.tordenix.com.net.JsonResponseHandler;

/**
 * 银行地区选择回调
 */
final class OnlineAreaCallback extends JsonResponseHandler
{
    final OnlineNumberFragment fragment;

    OnlineAreaCallback(OnlineNumberFragment onlinenumberfragment, Class class1)
    {
        super(class1);
        fragment = onlinenumberfragment;
    }

    @Override
    public final void onStart()
    {
        fragment.dismissProgressDialog();
        super.onStart();
    }

    @Override
    public final void onSuccess(Object obj)
    {
        OnlineAeraList areaList = (OnlineAeraList) obj;
        // With no areas, areaLoaded stays false, so the next tap on the label asks the server
        // again.
        if (areaList.getLIST() == null || areaList.getLIST().size() <= 0)
        {
            fragment.showToast(fragment.getResources().getString(R.string.no_data));
            return;
        }
        fragment.areaLoaded = true;
        fragment.selectedArea = fragment.getResources().getString(R.string.NodeSearchFragment_buxian);
        // Three areas give an array of four: the leading entry, then areas 0 to 2 at slots 1 to 3.
        final String areadata[] = new String[areaList.getLIST().size() + 1];
        areadata[0] = fragment.getResources().getString(R.string.NodeSearchFragment_buxian);
        for (int i = 1; i < areadata.length; i++)
        {
            areadata[i] = areaList.getLIST().get(i - 1).getArea();
        }

        fragment.areaDialogBuilder.setSingleChoiceItems(areadata, 0, new AreaItemClickListener(this, areadata));
        fragment.areaDialogBuilder.setPositiveButton(fragment.getResources().getString(R.string.NodeSearchFragment_xuanze), new AreaPickConfirmListener(this));
        fragment.areaDialogBuilder.setNegativeButton(fragment.getResources().getString(R.string.NodeSearchFragment_quxiao), new AreaPickCancelListener(this));
        fragment.areaDialogBuilder.show();
    }

    @Override
    public final void onFailure(String s, String s1)
    {
        fragment.showToast(s1);
    }

}
