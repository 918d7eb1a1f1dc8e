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
     * Leaves the label untouched; a tapped entry still stays in selectedArea.
     */
    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
    }
}
