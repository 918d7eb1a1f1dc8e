package com.tordenix.com.android.fragment.nodelist;

import android.content.DialogInterface;

final class AreaItemClickListener
    implements android.content.DialogInterface.OnClickListener
{

    final OnlineAreaCallback callback;
    private final String areadata[];

    AreaItemClickListener(OnlineAreaCallback areacallback, String as[])
    {
        callback = areacallback;
        areadata = as;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        // Stores the tapped entry at once; confirm only shows it, and cancel puts back the shown one.
        callback.fragment.selectedArea = areadata[i];
    }
}
