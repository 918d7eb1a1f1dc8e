/*
 * Handler task that posts a mode-3 layout update for its keyboard when run.
 */
package com.brinevik.android.view.keyboard;

final class SetTypeThreeTask implements Runnable {

	SetTypeThreeTask(KeyBoard kb) {
		this.keyboard = kb;
	}

	final KeyBoard keyboard;

	@Override
	public final void run() {
		KeyBoard.postModeUpdate(keyboard, 3);
	}
}
