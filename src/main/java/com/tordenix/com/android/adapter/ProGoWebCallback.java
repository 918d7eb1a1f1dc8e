/*
 * Receives the detail URL and product id chosen through the browse button of the ProCareAdapter
 * popup.
 */
package com.tordenix.com.android.adapter;

/**
 * 浏览回调
 */
public interface ProGoWebCallback {

    void onProGoWeb(String detailUrl, String proId);
}
