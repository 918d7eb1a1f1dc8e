/*
 * Records a tapped service on the node search fragment: its name, its index and the code at the
 * same index of serviceCodes.
 */
package com.tordenix.com.android.fragment.nodelist;

import android.content.DialogInterface;

import com.tordenix.com.R;

/**
 * 服务选择监听器
 */
final class ServiceSelectListener implements DialogInterface.OnClickListener
{
    final NodeSearchFragment fragment;

    ServiceSelectListener(NodeSearchFragment nodeSearchFragment)
    {
        fragment = nodeSearchFragment;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        fragment.selectedService = fragment.serviceNames[i];
        fragment.selectedServiceIndex = i;
        // The entry whose text equals R.string.all gets an empty code instead of its own, so
        // picking it at index 0 sets serviceCode to "".
        if (fragment.activity.getResources().getString(R.string.all).equals(fragment.selectedService))
        {
            fragment.serviceCode = "";
            return;
        } else
        {
            fragment.serviceCode = fragment.serviceCodes[i];
            return;
        }
    }
}
