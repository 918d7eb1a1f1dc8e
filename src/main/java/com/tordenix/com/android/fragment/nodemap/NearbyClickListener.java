/*
 * Returns from the map to the search list and reruns its area query with the current coordinates.
 * Does nothing when the map was built without a search fragment.
 */
package com.tordenix.com.android.fragment.nodemap;

import android.view.View;

final class NearbyClickListener implements View.OnClickListener {
    private final NodeMapFragment owner;

    NearbyClickListener(final NodeMapFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.searchFragment == null) {
            return;
        }
        owner.popFragment();
        owner.searchFragment.queryByLocation();
    }
}
