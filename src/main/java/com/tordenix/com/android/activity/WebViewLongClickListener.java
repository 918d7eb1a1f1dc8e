/*
 * Consumes every long click by returning true, so a long press on the attached view is not handled
 * further.
 */
package com.tordenix.com.android.activity;

import android.view.View;

final class WebViewLongClickListener implements
		android.view.View.OnLongClickListener {
	final WebViewActivity activity;

	WebViewLongClickListener(WebViewActivity webViewActivity) {
		super();
		activity = webViewActivity;
	}

	public boolean onLongClick(View view) {
		return true;
	}
}
