/*
 * Exercises the first calculator entry through CalculatorScreen, which opens the calculator menu,
 * taps the entry and commits each typed value with a background tap. The tests cover the deposit
 * result and its reverse mode, clamping of the target amount, back navigation to the entry list,
 * and a global layout pass with the keyboard up.
 */
package com.tordenix.com.android.fragment.counter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.tordenix.com.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class CounterFragmentTest {

	/**
	 * Starts from the defaults, whose result is 2,465.00 once scrolled. Each committed field
	 * re-renders the result, and the rate field is reformatted to two decimals.
	 */
	@Test
	public void monthlyDepositGivesMaturity() {
		CalculatorScreen s = new CalculatorScreen(R.id.fragment_counter_firstpage_rel_01);
		assertTrue(s.page instanceof CounterFragment);
		s.scroll();
		assertEquals("2,465.00", s.text(R.id.txt_show_money));
		s.type(R.id.edt_money, "1000");
		// Changing only the amount to 1000 gives 12,325.00, five times the default 2,465.00. This
		// fits the default amount of 200 seen in the layout test.
		assertEquals("12,325.00", s.text(R.id.txt_show_money));
		s.type(R.id.edt_money, "3000");
		s.type(R.id.edt_time, "24");
		s.type(R.id.edt_percent, "2.5");
		assertEquals("2.50", s.text(R.id.edt_percent));
		assertEquals("73,887.19", s.text(R.id.txt_show_money));
		s.type(R.id.edt_percent, "4.35");
		assertEquals("4.35", s.text(R.id.edt_percent));
	}

	@Test
	public void targetGivesMonthlyDepositAndClampsToItsRange() {
		CalculatorScreen s = new CalculatorScreen(R.id.fragment_counter_firstpage_rel_01);
		// Tapping txt_month switches to the reverse mode: the amount becomes a target of 10,000
		// and the result becomes the monthly deposit needed for it.
		s.click(R.id.txt_month);
		assertEquals("10,000", s.text(R.id.edt_money));
		assertEquals("811.36", s.text(R.id.txt_show_money));
		s.type(R.id.edt_money, "200000");
		// A target of 200000 is clamped to 100,000, and the deposit scales about tenfold, from
		// 811.36 to 8,113.59.
		assertEquals("100,000", s.text(R.id.edt_money));
		assertEquals("8,113.59", s.text(R.id.txt_show_money));
		s.type(R.id.edt_money, "60000");
		s.type(R.id.edt_time, "36");
		s.type(R.id.edt_percent, "4");
		assertEquals("1,567.77", s.text(R.id.txt_show_money));
	}

	@Test
	public void backLeavesTheCalculator() {
		CalculatorScreen s = new CalculatorScreen(R.id.fragment_counter_firstpage_rel_01);
		// The in-page back button returns to FirstPageFragment. The entry is then reopened to
		// check that the system back press leaves it the same way.
		s.click(R.id.imgbtn_goback_handbank_first);
		assertTrue(s.main.getCurrentFragment() instanceof FirstPageFragment);
		s.main.getCurrentFragment().rootView.findViewById(R.id.fragment_counter_firstpage_rel_01).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(s.main.getCurrentFragment() instanceof CounterFragment);
		s.main.onBackPressed();
		ShadowLooper.idleMainLooper();
		assertTrue(s.main.getCurrentFragment() instanceof FirstPageFragment);
	}

	/** With the keyboard up (the window taller than the page by over 100 px) a layout pass leaves the typing alone. */
	@Test
	public void layoutPassWithKeyboardUpKeepsTheTyping() {
		CalculatorScreen s = new CalculatorScreen(R.id.fragment_counter_firstpage_rel_01);
		EditText money = (EditText) s.view(R.id.edt_money);
		money.requestFocus();
		money.setText("5");
		// A root laid out 200 px shorter than its window gives a difference above the 100 px
		// threshold, so the global layout listener treats the keyboard as up and keeps the typed
		// 5.
		s.page.rootView.layout(0, 0, s.page.rootView.getWidth(), s.page.rootView.getRootView().getHeight() - 200);
		s.page.rootView.getViewTreeObserver().dispatchOnGlobalLayout();
		assertEquals("5", money.getText().toString());
		// At full height the difference is 0, the keyboard counts as closed, and the field shows
		// 200 instead of the typed 5.
		s.page.rootView.layout(0, 0, s.page.rootView.getWidth(), s.page.rootView.getRootView().getHeight());
		s.page.rootView.getViewTreeObserver().dispatchOnGlobalLayout();
		assertEquals("200", money.getText().toString());
	}
}
