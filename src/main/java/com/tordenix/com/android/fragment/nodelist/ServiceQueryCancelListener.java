package com.tordenix.com.android.fragment.nodelist;

import android.content.DialogInterface;

final class ServiceQueryCancelListener
    implements android.content.DialogInterface.OnClickListener
{

    final ServiceQueryCallback callback;

    ServiceQueryCancelListener(ServiceQueryCallback servicequerycallback)
    {
        callback = servicequerycallback;
    }

    /**
     * Cancel leaves the label alone, but the selection fields keep the last clicked service.
     */
    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
    }
}
