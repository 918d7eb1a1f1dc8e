package com.tordenix.com.android.fragment.nodelist;

import android.content.DialogInterface;

final class AreaQueryCancelListener
    implements android.content.DialogInterface.OnClickListener
{

    final AreaQueryCallback callback;

    AreaQueryCancelListener(AreaQueryCallback areaquerycallback)
    {
        callback = areaquerycallback;
    }

    /**
     * Cancel leaves the label alone, but the selection fields keep the last clicked item.
     */
    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
    }
}
