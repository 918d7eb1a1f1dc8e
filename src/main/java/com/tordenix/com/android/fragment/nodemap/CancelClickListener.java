/*
 * Click listener forwarding clicks to the owning map's handleBack; used on the left button when
 * mapType differs from AppConfig.networkType.
 */
package com.tordenix.com.android.fragment.nodemap;

import android.view.View;

// 查看节点位置 - 关闭
final class CancelClickListener implements View.OnClickListener {
    private final NodeMapFragment owner;

    CancelClickListener(final NodeMapFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.handleBack();
    }
}
