/*
 * Calls finish() on the activity given at construction whenever it is run, for example as a
 * delayed task.
 */
package com.tordenix.com.zxing.decoding;

import android.app.Activity;

/**
 * Finishes the idle scanner.
 */
final class FinishTask implements Runnable {

	private final Activity activity;

	FinishTask(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.finish();
	}
}
