/*
 * Closes the MsgListActivity it was built with when its title-bar back button is clicked.
 */
package com.tordenix.com.android.activity.msg;

import android.view.View;

final class FinishClickListener implements android.view.View.OnClickListener {
	final MsgListActivity activity;

	FinishClickListener(MsgListActivity msgListActivity) {
		activity = msgListActivity;
	}

	public final void onClick(View view) {
		activity.finish();
	}
}
