/*
 * Click listener forwarding clicks to the owning map's handleBack; used on the left button when
 * mapType equals AppConfig.networkType.
 */
package com.tordenix.com.android.fragment.nodemap;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
    private final NodeMapFragment owner;

    CloseClickListener(final NodeMapFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.handleBack();
    }
}
