package com.tordenix.com.android.fragment.counter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.SeekBar;

import com.tordenix.com.R;
import com.tordenix.com.android.application.AppSession;
import com.tordenix.com.android.fragment.nodelist.NodeSearchFragment;
import com.tordenix.com.android.fragment.web.WebViewFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DingqiCounterFragmentTest {

	@Test
	public void totalForTypedAmountMonthsAndRateClampingTheAmount() {
		CalculatorScreen s = new CalculatorScreen(R.id.fragment_counter_firstpage_rel_02);
		assertTrue(s.page instanceof DingqiCounterFragment);
		s.scroll();
		assertEquals("10,041.10", s.text(R.id.txt_show_money_dingqi));
		s.type(R.id.edt_money_dingqi, "50000");
		s.type(R.id.edt_month_dingqi, "12");
		s.type(R.id.edt_percent_dingqi, "3.5");
		assertEquals("51,726.03", s.text(R.id.txt_show_money_dingqi));
		s.type(R.id.edt_money_dingqi, "200000");
		assertEquals("100,000", s.text(R.id.edt_money_dingqi));
		assertEquals(90000, ((SeekBar) s.view(R.id.sek_money_dingqi)).getProgress());
		assertEquals("103,452.05", s.text(R.id.txt_show_money_dingqi));
	}

	@Test
	public void visitBranchAndOpenOnlineWhenLoggedIn() {
		CalculatorScreen s = new CalculatorScreen(R.id.fragment_counter_firstpage_rel_02);
		s.click(R.id.btn_counter_dingqi_qinlin);
		assertTrue(s.main.getCurrentFragment() instanceof NodeSearchFragment);
		s.main.onBackPressed();
		AppSession.retryCount = 1;
		try {
			s.click(R.id.btn_online_dingqi);
		} finally {
			AppSession.retryCount = 0;
		}
		WebViewFragment web = (WebViewFragment) s.main.getCurrentFragment();
		assertTrue(web.getArguments().getString("PageURL").endsWith("&direct=Fixopen"));
	}
}
