/*
 * Static helpers for the calculator: snapping a value to the nearer of two bounds, comma-grouped
 * integer formatting, hiding the soft keyboard, and attaching the two-decimal watcher to a field.
 */
package com.tordenix.com.android.fragment.counter;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import org.apache.commons.lang.StringUtils;

import java.text.DecimalFormat;

public final class CounterUtils {

	/**
	 * 将数值吸附到两个边界中较近的一个，距离相同时取较小的边界
	 */
	public static int clamp(int bound1, int bound2, int value) {
		int max;
		int min;
		if (bound1 > bound2) {
			max = bound1;
			min = bound2;
		} else {
			max = bound2;
			min = bound1;
		}
		
		int result = min;
		// Values at or below the smaller bound give it and values at or above the larger give
		// that; between them, e.g. clamp(0, 200, 130) gives 200 since 130 > 70, and a tie such as
		// 100 gives 0.
		if (value > min) {
			if (value >= max) {
				result = max;
			} else if (Math.abs(value - min) > Math.abs(max - value)) {
				result = max;
			}
		}
		
		return result;
	}

    /**
     * 格式化金额
     */
    public static String formatMoney(final String money) {
		String result = "";
		
		if (!StringUtils.isEmpty(money)) {
			// Commas are stripped first so formatted text can be reformatted; text that fails to
			// parse as int formats as "0", and empty input returns empty.
			String strMoney = money.replace(",", "");
			int i = 0;
			try {
				i = Integer.parseInt(strMoney);
			} catch (NumberFormatException e) {
			}
			result = new DecimalFormat(",###").format(i);
		}
		
		return result;
	}
    
    public static void hideKeyboard(Context context,View view){
    	// A null view, such as currentEdit before any field has had focus, is skipped.
    	if (view != null) {
    		InputMethodManager imm = (InputMethodManager) context.getSystemService(
    				Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
    }
    
    public static void attachDecimalWatcher(EditText editText){
    	editText.addTextChangedListener(new DecimalTextWatcher(editText));
    }
	
}
