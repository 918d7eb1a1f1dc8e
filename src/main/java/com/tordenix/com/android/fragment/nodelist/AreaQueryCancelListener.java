package com.tordenix.com.android.fragment.nodelist;

import android.content.DialogInterface;

import org.apache.commons.lang.ArrayUtils;

final class AreaQueryCancelListener
    implements android.content.DialogInterface.OnClickListener
{

    final AreaQueryCallback callback;

    AreaQueryCancelListener(AreaQueryCallback areaquerycallback)
    {
        callback = areaquerycallback;
    }

    /**
     * Cancel puts back the choice that the label shows. A label that names no entry is the starting
     * "all", with no area code.
     */
    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        NodeSearchFragment fragment = callback.fragment;
        String shown = fragment.areaSelectView.getText().toString();
        int index = ArrayUtils.indexOf(fragment.areaNames, shown);
        if (index >= 0)
        {
            new AreaSelectListener(fragment).onClick(dialoginterface, index);
        } else
        {
            fragment.selectedArea = shown;
            fragment.selectedAreaIndex = 0;
            fragment.areaCode = "";
        }
    }
}
