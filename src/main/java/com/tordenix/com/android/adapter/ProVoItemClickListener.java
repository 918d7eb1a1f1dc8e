/*
 * Click handler for a ProVoAdapter row: it fills the global AppConfig share title, content and
 * image URL from the clicked product, then hands that product's detail URL and id to the adapter's
 * ProVoCallback.
 */
package com.tordenix.com.android.adapter;

import android.view.View;

import com.brinevik.config.AppConfig;

/**
 * ProVoItemClickListener <br/>
 * 
 * 列表单击监听
 */
final class ProVoItemClickListener implements View.OnClickListener {
    final ProVoAdapter adapter;
    private final int position;
    private final String detailUrl;
    private final String proId;

    ProVoItemClickListener(ProVoAdapter adapter, int position,
                                  String detailUrl, String proId) {
        this.adapter = adapter;
        this.position = position;
        this.detailUrl = detailUrl;
        this.proId = proId;
    }

    @Override
    public void onClick(View v) {

    	AppConfig.shareContent = adapter.vos.get(position).getPREF_NAME() + "\n"
    			+ adapter.vos.get(position).getPREF_INFO();
    	
    	AppConfig.shareTitle = adapter.vos.get(position).getPREF_NAME();
    	AppConfig.shareContent = adapter.vos.get(position).getPREF_INFO();
    	
    	AppConfig.shareImageUrl = adapter.vos.get(position).getTHUMB_IMAGE_URL();
        // The share fields are set before the callback runs, so they already hold this product's
        // values when the callback is entered.
        adapter.callback.onProDetail(detailUrl, proId);
    }
}
