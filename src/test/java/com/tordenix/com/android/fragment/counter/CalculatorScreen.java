package com.tordenix.com.android.fragment.counter;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.tordenix.com.R;
import com.tordenix.com.android.activity.MainActivity;
import com.tordenix.com.android.dao.DynamicMenuDao;
import com.tordenix.com.android.fragment.BaseFragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Opens menu 03008 in the app's MainActivity, taps one calculator entry and types into its fields. */
final class CalculatorScreen {
	final MainActivity main;
	final BaseFragment page;

	CalculatorScreen(int entryId) {
		// The database singleton outlives each test: drop menus an earlier test saved (without MENU_STAT).
		new DynamicMenuDao(RuntimeEnvironment.getApplication()).clearAll();
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.onMessage("03008");
		ShadowLooper.idleMainLooper();
		main.getCurrentFragment().rootView.findViewById(entryId).performClick();
		ShadowLooper.idleMainLooper();
		page = main.getCurrentFragment();
	}

	/** Focuses the field (which empties it), types the text, then taps the background to commit it. */
	void type(int fieldId, String text) {
		EditText field = (EditText) view(fieldId);
		field.requestFocus();
		field.setText(text);
		click(R.id.lLayoutBackground);
	}

	/** Drags the page up, as a user scrolls to the result. */
	void scroll() {
		View page = view(R.id.fragment_counter_scroll);
		page.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 300, 0));
		page.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 100, 100, 0));
		page.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 100, 100, 0));
	}

	void click(int id) {
		view(id).performClick();
		ShadowLooper.idleMainLooper();
	}

	View view(int id) {
		return page.rootView.findViewById(id);
	}

	String text(int id) {
		return ((TextView) view(id)).getText().toString();
	}
}
