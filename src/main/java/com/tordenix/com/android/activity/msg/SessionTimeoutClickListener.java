package com.tordenix.com.android.activity.msg;

import android.content.DialogInterface;

import com.tordenix.com.android.application.AppSession;

/**
 * After "005", only resets the session and pops back; the username and language are kept.
 */
final class SessionTimeoutClickListener implements DialogInterface.OnClickListener {
	final AnnouncementCallback callback;

	SessionTimeoutClickListener(AnnouncementCallback paramAnnouncementCallback) {
		callback = paramAnnouncementCallback;
	}

	@Override
	public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
		AppSession.getInstance().reset();
		this.callback.fragment.getFragmentManager().popBackStack();
	}
}
