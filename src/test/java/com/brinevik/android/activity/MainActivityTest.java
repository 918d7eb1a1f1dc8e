/*
 * Checks with Robolectric that tapping MainActivity's main button copies the number typed in the
 * count field into amount, and that an empty field makes amount fall back to 100.
 */
package com.brinevik.android.activity;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.brinevik.res.ViewIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MainActivityTest {

	@Test
	public void theButtonTakesTheCountTyped() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		((EditText) activity.findViewById(ViewIds.countEdit)).setText("25");
		activity.findViewById(ViewIds.mainButton).performClick();
		assertEquals(25, activity.amount);
		((EditText) activity.findViewById(ViewIds.countEdit)).setText("");
		activity.findViewById(ViewIds.mainButton).performClick();
		assertEquals(100, activity.amount);
	}
}
