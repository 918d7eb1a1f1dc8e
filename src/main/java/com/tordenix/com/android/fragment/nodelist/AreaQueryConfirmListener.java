/*
 * Confirm button of the node search area dialog: writes selectedArea into the area label.
 */
package com.tordenix.com.android.fragment.nodelist;

import android.content.DialogInterface;

final class AreaQueryConfirmListener
    implements android.content.DialogInterface.OnClickListener
{

    final AreaQueryCallback callback;

    AreaQueryConfirmListener(AreaQueryCallback areaquerycallback)
    {
        callback = areaquerycallback;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        // Area code and index were already stored when the entry was tapped.
        callback.fragment.areaSelectView.setText(callback.fragment.selectedArea);
    }
}
