/*
 * Confirm button of the online area picker: copies selectedArea, which the item listener already
 * set on tap, into the area label.
 */
package com.tordenix.com.android.fragment.nodelist;

import android.content.DialogInterface;

final class AreaPickConfirmListener
    implements android.content.DialogInterface.OnClickListener
{

    final OnlineAreaCallback callback;

    AreaPickConfirmListener(OnlineAreaCallback onlineareacallback)
    {
        callback = onlineareacallback;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        // Confirm only displays the stored choice.
        callback.fragment.areaSelectView.setText(callback.fragment.selectedArea);
    }
}
