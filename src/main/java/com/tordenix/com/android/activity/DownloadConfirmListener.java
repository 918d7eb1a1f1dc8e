/*
 * Dialog click handler that opens the app's store page, and shows the same URI as a toast when no
 * activity can handle it.
 */
package com.tordenix.com.android.activity;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens the store page of the card app (com.draneza.mopcard) that menu 02006 could not start.
 */
final class DownloadConfirmListener implements DialogInterface.OnClickListener {
	/**
	 * The activity used both to start the intent and to show the toast.
	 */
	final MainActivity activity;

	DownloadConfirmListener(MainActivity mainActivity) {
		this.activity = mainActivity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		try {
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.draneza.mopcard")));
		} catch (ActivityNotFoundException e) {
			activity.showToast("market://details?id=com.draneza.mopcard");
		}
	}
}
