package com.brinevik.android.view.keyboard;

import android.view.View;

import com.brinevik.core.MoneyFormat;

final class HideKeyboardRunnable implements Runnable {
	final KeyBoard keyboard;

	HideKeyboardRunnable(KeyBoard keyboard) {
		this.keyboard = keyboard;
	}

	public final void run() {
		keyboard.contentView.setVisibility(View.GONE);
		keyboard.dialog.dismiss();
		// Only when a callback is set are the MoneyFormat values passed to the page function
		// named by rateText. They are then reset, so the next entry starts empty.
		if (keyboard.callback != null) {
			keyboard.webView.loadUrl("javascript:" + MoneyFormat.rateText + "('"
					+ jsString(MoneyFormat.amountText) + "','"
					+ jsString(MoneyFormat.remarkText)
					+ "','" + MoneyFormat.decimalDigits + "')");
			MoneyFormat.amountText = "";
			MoneyFormat.remarkText = "";
			MoneyFormat.decimalDigits = 0;
		}
	}

	private static String jsString(String value) {
		if (value == null) {
			return "";
		}
		StringBuilder sb = new StringBuilder(value.length());
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')
					|| (c >= '0' && c <= '9')) {
				sb.append(c);
			} else {
				sb.append(String.format("\\u%04x", (int) c));
			}
		}
		return sb.toString();
	}
}
