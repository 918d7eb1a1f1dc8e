package com.tordenix.com.android.activity;

import android.os.Looper;

import com.tordenix.com.android.application.AppSession;
import com.tordenix.com.net.HttpHelper;
import com.brinevik.config.AppConfig;

/**
 * Waits 300000 ms (5 minutes); if scanning is on, it then resets the session, sets isUploading and
 * makes sure the shared HTTP client exists.
 */
final class IdleTimeoutThread extends Thread {

	/** 300000 ms (5 minutes) in the background end the session. */
	static long timeoutMillis = 300000L;

	final BaseActivity activity;

	IdleTimeoutThread(BaseActivity baseActivity) {
		super();
		activity = baseActivity;
	}

	public void run() {
		// Looper.prepare may run only once per thread, so each instance must be started only once.
		Looper.prepare();
		try {
			sleep(timeoutMillis);

			if (AppConfig.isScanning) {
				AppSession.getInstance().reset();
				AppConfig.isUploading = true;

				if (BaseActivity.httpClient == null) {
					BaseActivity.httpClient = HttpHelper.getClient()
							.getHttpClient();
				}
			}
		} catch (InterruptedException interruptedexception) {
			// An interrupt ends the wait and skips the reset.
			interruptedexception.printStackTrace();
		}
	}
}
