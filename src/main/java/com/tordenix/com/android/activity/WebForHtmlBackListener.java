/*
 * Back-button listener that finishes WebForHtmlActivity on any click of the view it is attached
 * to.
 */
package com.tordenix.com.android.activity;

import android.view.View;

final class WebForHtmlBackListener implements android.view.View.OnClickListener {

	final WebForHtmlActivity activity;

	WebForHtmlBackListener(WebForHtmlActivity webForHtmlActivity) {
		super();
		activity = webForHtmlActivity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
