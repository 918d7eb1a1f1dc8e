/*
 * Callback set that delivers a message, error, warning, raw data, a ready fragment and completion
 * to a caller.
 */
package com.tordenix.com.android.listener;

import com.tordenix.com.android.fragment.BaseFragment;

public interface DataListener {

	public void onMessage(String message);

	public void onError(String message);

	public void onWarning(String message);

	public void onData(String data);
	
	public void onDaoReady(BaseFragment fragment);

	public void onComplete();

}
