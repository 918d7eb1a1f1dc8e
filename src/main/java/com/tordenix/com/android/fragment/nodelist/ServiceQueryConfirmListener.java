/*
 * Confirm button of the node search service dialog: writes selectedService, set when the entry was
 * tapped, into the service label.
 */
package com.tordenix.com.android.fragment.nodelist;

import android.content.DialogInterface;

final class ServiceQueryConfirmListener
    implements android.content.DialogInterface.OnClickListener
{

    final ServiceQueryCallback callback;

    ServiceQueryConfirmListener(ServiceQueryCallback servicequerycallback)
    {
        callback = servicequerycallback;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        // Service code and index need no update here.
        callback.fragment.serviceSelectView.setText(callback.fragment.selectedService);
    }
}
