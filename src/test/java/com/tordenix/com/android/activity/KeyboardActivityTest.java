/*
 * Robolectric test of KeyboardActivity's secure keyboards. Touching a field opens a keyboard
 * dialog, key presses fill that field, and the show button prints what each field holds. The
 * helper sends ACTION_DOWN to a field, idles the looper and returns the newest dialog.
 */
package com.tordenix.com.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.tordenix.com.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class KeyboardActivityTest {

	private static Dialog touch(EditText field) {
		long now = SystemClock.uptimeMillis();
		// ACTION_DOWN, not a click, is what makes the field open its keyboard dialog.
		field.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
		ShadowLooper.idleMainLooper();
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void typingOnTheSecureKeyboardsShowsTheTextAndTheAmountsLength() {
		KeyboardActivity activity = Robolectric.buildActivity(KeyboardActivity.class).setup().get();

		Dialog keyboard = touch((EditText) activity.findViewById(R.id.et_allkeyboard));
		assertTrue(keyboard.isShowing());
		keyboard.findViewById(com.brinevik.R.id.kbKey5).performClick();
		keyboard.findViewById(com.brinevik.R.id.kbKey9).performClick();

		keyboard = touch((EditText) activity.findViewById(R.id.et_money));
		keyboard.findViewById(com.brinevik.R.id.kbKey5).performClick();
		keyboard.findViewById(com.brinevik.R.id.kbKey9).performClick();
		keyboard.findViewById(com.brinevik.R.id.kbKey8).performClick();

		activity.findViewById(R.id.btn_show).performClick();
		String[] lines = ((TextView) activity.findViewById(R.id.tv_show)).getText().toString().split("\n");
		assertEquals(activity.getString(R.string.KeyboardActivity_quanjianpan) + "：12 ", lines[0]);
		assertEquals(activity.getString(R.string.KeyboardActivity_jine) + "：***", lines[2]);
	}
}
