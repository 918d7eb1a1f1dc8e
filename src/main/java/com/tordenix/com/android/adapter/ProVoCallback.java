package com.tordenix.com.android.adapter;

/**
 * @详细描述: 点击item回调
 *
 */
public interface ProVoCallback {

	/**
	 * item单击事件回调
	 */
	void onProDetail(String url, String proId);
}
