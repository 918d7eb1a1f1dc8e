/*
 * Callback receiving the merchant id chosen in the bank card popup.
 */
package com.tordenix.com.android.adapter;

/**
 * 取消关注
 */
public interface CareListener {
	public void onCare(String mercId);
}
