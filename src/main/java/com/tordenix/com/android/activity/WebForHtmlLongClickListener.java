/*
 * Consumes every long click by returning true, so a long press on the attached view is not handled
 * any further.
 */
package com.tordenix.com.android.activity;

import android.view.View;

final class WebForHtmlLongClickListener implements
		android.view.View.OnLongClickListener {

	final WebForHtmlActivity activity;

	WebForHtmlLongClickListener(WebForHtmlActivity webForHtmlActivity) {
		super();
		activity = webForHtmlActivity;
	}

	public boolean onLongClick(View view) {
		return true;
	}
}
