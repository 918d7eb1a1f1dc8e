/*
 * Callback that receives one key and one value, both as strings.
 */
package com.tordenix.com.android.adapter;

/**
 * 简单数据绑定回调接口
 */
public interface ValueListener {
	public void onValue(String key, String value);
}
