package com.tordenix.com.android.fragment.nodelist;

import android.content.DialogInterface;

import org.apache.commons.lang.ArrayUtils;

final class ServiceQueryCancelListener
    implements android.content.DialogInterface.OnClickListener
{

    final ServiceQueryCallback callback;

    ServiceQueryCancelListener(ServiceQueryCallback servicequerycallback)
    {
        callback = servicequerycallback;
    }

    /**
     * Cancel puts back the choice that the label shows. A label that names no entry is the starting
     * "all", with no service code.
     */
    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        NodeSearchFragment fragment = callback.fragment;
        String shown = fragment.serviceSelectView.getText().toString();
        int index = ArrayUtils.indexOf(fragment.serviceNames, shown);
        if (index >= 0)
        {
            new ServiceSelectListener(fragment).onClick(dialoginterface, index);
        } else
        {
            fragment.selectedService = shown;
            fragment.selectedServiceIndex = 0;
            fragment.serviceCode = "";
        }
    }
}
