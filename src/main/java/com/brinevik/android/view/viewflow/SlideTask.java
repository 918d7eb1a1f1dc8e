/*
 * Polls SystemClock on a background thread until autoSlideDelay ms lie between now and the latest
 * startTime, then clears running. Back on the UI thread, it loads the platform fade_out animation
 * and plays it on the indicator with the indicator's animationListener.
 */
package com.brinevik.android.view.viewflow;

import android.os.AsyncTask;
import android.os.SystemClock;
import android.view.animation.AnimationUtils;

/**
 * Waits autoSlideDelay milliseconds after the last restart, then fades the indicator out.
 */
final class SlideTask extends AsyncTask<Void, Void, Void>
{
	final CircleFlowIndicator indicator;

	/** True while waiting */
	volatile boolean running = true;

	private volatile long startTime = SystemClock.uptimeMillis();

	SlideTask(final CircleFlowIndicator indicator, final byte unused)
	{
		this.indicator = indicator;
	}

	/**
	 * Wait the whole delay again
	 */
	final void restart()
	{
		// startTime is volatile, so a restart from another thread is seen by the polling loop on
		// its next pass.
		startTime = SystemClock.uptimeMillis();
	}

	@Override
	protected Void doInBackground(final Void... params)
	{
		while (SystemClock.uptimeMillis() - startTime < indicator.autoSlideDelay)
		{
			SystemClock.sleep(10);
		}
		running = false;
		return null;
	}

	@Override
	protected void onPostExecute(final Void result)
	{
		indicator.fadeAnimation = AnimationUtils.loadAnimation(indicator.getContext(),
				android.R.anim.fade_out);
		indicator.fadeAnimation.setAnimationListener(indicator.animationListener);
		indicator.startAnimation(indicator.fadeAnimation);
	}
}
