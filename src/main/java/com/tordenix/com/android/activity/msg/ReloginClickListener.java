/*
 * Button handler for the "006" reply dialog: clears the app session, zeroes the retry count,
 * blanks the username, sets language code "1" and pops the fragment's back stack.
 */
package com.tordenix.com.android.activity.msg;

import android.content.DialogInterface;

import com.tordenix.com.android.application.AppSession;

final class ReloginClickListener implements DialogInterface.OnClickListener {
	final AnnouncementCallback callback;

	ReloginClickListener(AnnouncementCallback announcementCallback) {
		callback = announcementCallback;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		AppSession.getInstance().reset();
		AppSession.retryCount = 0;
		AppSession.getInstance().setUsername("");
		AppSession.getInstance().setLanguageCode("1");
		this.callback.fragment.getFragmentManager().popBackStack();
	}
}
