package com.brinevik.android.view.keyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;

import com.brinevik.R;
import com.brinevik.mbank.util.security.StringCrypto;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class KeyBoardTest {

	@Test
	public void typingFillsTheTagWithCipherTextAndDeleteDropsTheLastCharacter() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		EditText password = new EditText(activity);
		activity.setContentView(password);
		new KeyBoard(activity, password, "0");

		long now = SystemClock.uptimeMillis();
		password.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
		ShadowLooper.idleMainLooper();
		Dialog keyboard = ShadowDialog.getLatestDialog();
		assertTrue(keyboard.isShowing());

		// digit panel (unshuffled for a native field: kbKey5 is "1", kbKey9 is "2"), then letters
		keyboard.findViewById(R.id.kbKey5).performClick();
		keyboard.findViewById(R.id.kbKey9).performClick();
		keyboard.findViewById(R.id.kbKey26).performClick();
		ShadowLooper.idleMainLooper();
		keyboard.findViewById(R.id.kbKeyA).performClick();
		assertEquals("***", password.getText().toString());
		assertEquals("12a", StringCrypto.decryptReversed((String) password.getTag()).toString());

		keyboard.findViewById(R.id.kbKey22).performClick();
		assertEquals("**", password.getText().toString());
		assertEquals("12", StringCrypto.decryptReversed((String) password.getTag()).toString());
	}
}
