package com.tordenix.com.android.fragment.nodelist;

import android.content.DialogInterface;

final class AreaPickCancelListener
    implements android.content.DialogInterface.OnClickListener
{

    final OnlineAreaCallback callback;

    AreaPickCancelListener(OnlineAreaCallback onlineareacallback)
    {
        callback = onlineareacallback;
    }

    /**
     * Puts back the area that the label shows, so a tapped entry is dropped.
     */
    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        callback.fragment.selectedArea = callback.fragment.areaSelectView.getText().toString();
    }
}
