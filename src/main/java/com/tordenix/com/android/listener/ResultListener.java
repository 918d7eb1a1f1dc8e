/*
 * Callback that delivers a message, an integer result code and completion.
 */
package com.tordenix.com.android.listener;

public interface ResultListener {

	public void onMessage(String message);

	public void onCode(int code);

	public void onComplete();

}
