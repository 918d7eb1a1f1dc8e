/*
 * Callback receiving the merchant id whose web action was chosen in the bank card popup.
 */
package com.tordenix.com.android.adapter;

public interface WebListener {
	public void onWeb(String mercId);
}
