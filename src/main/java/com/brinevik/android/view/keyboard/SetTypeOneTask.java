/*
 * Handler task that posts a mode-1 layout update for its keyboard when run.
 */
package com.brinevik.android.view.keyboard;

final class SetTypeOneTask implements Runnable {

	SetTypeOneTask(KeyBoard kb) {
		this.keyboard = kb;
	}

	final KeyBoard keyboard;

	@Override
	public final void run() {
		KeyBoard.postModeUpdate(keyboard, 1);
	}
}
