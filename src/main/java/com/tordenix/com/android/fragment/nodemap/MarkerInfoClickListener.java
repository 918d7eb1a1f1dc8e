/*
 * Opens the detail page for the marker last tapped on the map, passing the map's selectedNode and
 * mapType. A tap does nothing while selectedNode is null, which includes after tapping the
 * current-position marker.
 */
package com.tordenix.com.android.fragment.nodemap;

import android.os.Bundle;
import android.view.View;

import com.tordenix.com.android.fragment.nodelist.NodeInfoFragment;

final class MarkerInfoClickListener implements View.OnClickListener {
    private final NodeMapFragment owner;

    MarkerInfoClickListener(final NodeMapFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // 显示节点详情
        if (owner.selectedNode != null) {
            // The map page is popped before the detail page is switched in.
            owner.popFragment();
            NodeInfoFragment infoFragment = new NodeInfoFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("Node", owner.selectedNode);
            bundle.putInt("MapType", owner.mapType);
            infoFragment.setArguments(bundle);
            owner.switchFragment(infoFragment);
        }
    }
}
