/*
 * Checks the third calculator entry. It covers the monthly payment for a loan amount, term and
 * rate, and a reverse mode that gives the largest loan for a monthly payment while clamping the
 * payment to 50,000.
 */
package com.tordenix.com.android.fragment.counter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.SeekBar;

import com.tordenix.com.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MortgageCounterFragmentTest {

	@Test
	public void paymentForLoan() {
		CalculatorScreen s = new CalculatorScreen(R.id.fragment_counter_firstpage_rel_03);
		assertTrue(s.page instanceof MortgageCounterFragment);
		s.scroll();
		assertEquals("10,607", s.text(R.id.txt_show_money_anjie));
		s.type(R.id.edt_money_anjie, "2000000");
		s.type(R.id.edt_time_anjie, "20");
		s.type(R.id.edt_percent_anjie, "4");
		assertEquals("12,120", s.text(R.id.txt_show_money_anjie));
	}

	@Test
	public void maximumLoanForPaymentClampingThePayment() {
		CalculatorScreen s = new CalculatorScreen(R.id.fragment_counter_firstpage_rel_03);
		// Tapping txt_daikuan switches to the reverse mode with a default payment of 10,000.
		s.click(R.id.txt_daikuan);
		assertEquals("10,000", s.text(R.id.edt_money_anjie));
		assertEquals("942,813.50", s.text(R.id.txt_show_money_anjie));
		s.type(R.id.edt_money_anjie, "60000");
		assertEquals("50,000", s.text(R.id.edt_money_anjie));
		assertEquals(45000, ((SeekBar) s.view(R.id.sek_money_anjie)).getProgress());
		// Five times the payment gives about five times the loan: 942,813.50 × 5 = 4,714,067.50,
		// shown as 4,714,067.52 after rounding.
		assertEquals("4,714,067.52", s.text(R.id.txt_show_money_anjie));
		s.type(R.id.edt_money_anjie, "20000");
		s.type(R.id.edt_time_anjie, "30");
		s.type(R.id.edt_percent_anjie, "6");
		assertEquals("3,335,832.29", s.text(R.id.txt_show_money_anjie));
	}
}
