/*
 * Records a tapped area on the node search fragment: its name, its index and the code at the same
 * index of areaCodes.
 */
package com.tordenix.com.android.fragment.nodelist;

import android.content.DialogInterface;

import com.tordenix.com.R;

/**
 * 地区选择事件监听器
 */
final class AreaSelectListener implements DialogInterface.OnClickListener
{
    final NodeSearchFragment fragment;

    AreaSelectListener(NodeSearchFragment nodeSearchFragment)
    {
        fragment = nodeSearchFragment;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        fragment.selectedArea = fragment.areaNames[i];
        fragment.selectedAreaIndex = i;
        // The entry whose text equals R.string.all gets an empty code instead of its own, so
        // picking it at index 0 sets areaCode to "".
        if (fragment.activity.getResources().getString(R.string.all).equals(fragment.selectedArea))
        {
            fragment.areaCode = "";
            return;
        } else
        {
            fragment.areaCode = fragment.areaCodes[i];
            return;
        }
    }
}
