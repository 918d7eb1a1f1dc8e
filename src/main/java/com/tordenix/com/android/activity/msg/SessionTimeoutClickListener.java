/*
 * Button handler for the "005" reply dialog: resets the app session and pops the message fragment
 * off its back stack, without ReloginClickListener's username, retry and language changes.
 */
package com.tordenix.com.android.activity.msg;

import android.content.DialogInterface;

import com.tordenix.com.android.application.AppSession;

final class SessionTimeoutClickListener implements DialogInterface.OnClickListener {
	final AnnouncementCallback callback;

	SessionTimeoutClickListener(AnnouncementCallback announcementCallback) {
		callback = announcementCallback;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		AppSession.getInstance().reset();
		this.callback.fragment.getFragmentManager().popBackStack();
	}
}
