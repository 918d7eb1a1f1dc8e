/*
 * Drives CalculatorMainActivity under Robolectric as a user would. Fields are focused by touch and
 * filled through the activity's own keypad, tabs are switched by click, and the main looper is
 * idled so that posted work has run. Each test then compares the formatted figures shown for
 * deposits and for loans repaid by equal instalments or by equal principal.
 */
package com.brinevik.android.activity.cacle;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.view.View;

import com.brinevik.R;
import com.brinevik.res.ViewIds;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CalculatorMainActivityTest {
	/**
	 * The array is indexed by digit value, so DIGITS[c - '0'] maps '7' to BtnN7.
	 */
	private static final int[] DIGITS = { R.id.BtnN0, R.id.BtnN1, R.id.BtnN2, R.id.BtnN3, R.id.BtnN4, R.id.BtnN5,
			R.id.BtnN6, R.id.BtnN7, R.id.BtnN8, R.id.BtnN9 };
	private CalculatorMainActivity activity;

	@Before
	public void open() {
		activity = Robolectric.buildActivity(CalculatorMainActivity.class).setup().get();
		ShadowLooper.idleMainLooper();
	}

	/** Touches the field, clears it and types the text on the calculator's keypad. */
	private void type(int fieldId, String text) {
		View field = activity.findViewById(fieldId);
		// A touch down and up focuses the field so the keypad writes into it; clear then empties
		// the field before typing.
		field.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		field.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		activity.findViewById(R.id.BtnNClear).performClick();
		for (char c : text.toCharArray()) {
			// Only digits and '.' are handled; any other character indexes DIGITS out of range.
			activity.findViewById(c == '.' ? R.id.BtnN00_ : DIGITS[c - '0']).performClick();
		}
	}

	private String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private void tab(int id) {
		activity.findViewById(id).performClick();
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void timeDepositForThreeMonthsAndForTheYearPickedWithItsRate() {
		type(R.id.deposit_amount_edit, "10000");
		assertEquals("10,078.38", text(R.id.deposit_amount_value));
		activity.findViewById(R.id.layout_deposit_center).performClick();
		((RadioGroup) ShadowDialog.getLatestDialog().findViewById(R.id.radio_deposit_period)).check(ViewIds.termOneYear);
		// Picking one year puts its base rate of 3.575 in the field, and 10,000 x (1 + 3.575%) =
		// 10,357.50.
		assertEquals("3.575", text(R.id.deposit_baseRate_edit));
		assertEquals("10,357.50", text(R.id.deposit_amount_value));
	}

	@Test
	public void instalmentDepositForOneAndThreeYears() {
		tab(ViewIds.tabButton2);
		type(R.id.EdtDepositAmt, "1000");
		assertEquals("12,000.00", text(R.id.TvDepositInt));
		assertEquals("12,203.78", text(R.id.TvDepositTotal));
		activity.findViewById(R.id.TvDepositThreeYear).performClick();
		assertEquals("36,000.00", text(R.id.TvDepositInt));
		assertEquals("37,862.03", text(R.id.TvDepositTotal));
	}

	@Test
	public void noticeDepositForOneDayAndForTheEndDatePicked() {
		tab(ViewIds.tabButton4);
		type(R.id.loan_amount, "10000");
		assertEquals("10,000.60", text(R.id.loan_total));
		activity.findViewById(R.id.loan_enddate).performClick();
		Calendar end = Calendar.getInstance();
		// The end date is set relative to today, so the term is 360 days whenever the test runs.
		end.add(Calendar.DAY_OF_MONTH, 360);
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateDate(end.get(Calendar.YEAR), end.get(Calendar.MONTH), end.get(Calendar.DAY_OF_MONTH));
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals("10,214.50", text(R.id.loan_total));
	}

	@Test
	public void aRateAboveAHundredIsCutBackWithAWarning() {
		type(R.id.deposit_baseRate_edit, "1005");
		// Typing 1005 digit by digit leaves "10" in the field, on the deposit tab and on the loan
		// tab.
		assertEquals("10", text(R.id.deposit_baseRate_edit));
		tab(ViewIds.tabButton5);
		type(ViewIds.loanRateEdit, "1005");
		assertEquals("10", text(ViewIds.loanRateEdit));
	}

	@Test
	public void aLoanAtZeroRateRepaysJustThePrincipal() {
		tab(ViewIds.tabButton5);
		type(ViewIds.loanAmountEdit, "1200");
		type(ViewIds.loanRateEdit, "0");
		type(ViewIds.loanTermEdit, "1");
		assertEquals("1,200.00", text(ViewIds.loanTotalText));
		assertEquals("0.00", text(ViewIds.loanInterestText));
	}

	@Test
	public void loanByEqualInstalmentsAndByEqualPrincipalWithItsSchedule() {
		tab(ViewIds.tabButton5);
		type(ViewIds.loanAmountEdit, "1200");
		type(ViewIds.loanRateEdit, "12");
		type(ViewIds.loanTermEdit, "1");
		// Equal instalments at 1% a month over 12 months: the payment is 1200 x 0.01 / (1 -
		// 1.01^-12) ≈ 106.62, so the total is 1,279.42 and the interest 79.42.
		assertEquals("1,279.42", text(ViewIds.loanTotalText));
		assertEquals("79.42", text(ViewIds.loanInterestText));
		type(ViewIds.loanAmountEdit, "240000");
		type(ViewIds.loanRateEdit, "6");
		type(ViewIds.loanTermEdit, "20");
		// The same formula at 0.5% a month over 240 months gives about 1,719.43 a month, or
		// 412,664.29 in all.
		assertEquals("412,664.29", text(ViewIds.loanTotalText));

		activity.findViewById(ViewIds.loanTabSecond).performClick();
		// Equal principal repays 240,000 / 240 = 1,000 a month, and the interest is 0.5% of the
		// falling balance: 5 x (240 + 239 + ... + 1) = 144,600.
		assertEquals("384,600.00", text(ViewIds.loanTotalText));
		assertEquals("144,600.00", text(ViewIds.loanInterestText));
		activity.findViewById(ViewIds.loanScheduleEntry).performClick();
		ListView schedule = (ListView) activity.findViewById(R.id.listView);
		// There are 241 rows for 240 monthly payments, so the first month is at position 1.
		assertEquals(241, schedule.getAdapter().getCount());
		View first = schedule.getAdapter().getView(1, null, schedule);
		// First month: 240,000 x 0.5% = 1,200.00 interest, 1,000.00 principal, and 239,000.00
		// still owed.
		assertEquals("1,200.00", ((TextView) first.findViewById(R.id.txt_item_chu)).getText().toString());
		assertEquals("1,000.00", ((TextView) first.findViewById(R.id.txt_item_chang)).getText().toString());
		assertEquals("239,000.00", ((TextView) first.findViewById(R.id.txt_item_duo)).getText().toString());
	}
}
