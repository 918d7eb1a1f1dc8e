package com.tordenix.com.android.fragment.favourite;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Positive-button handler that opens the store page of the card app (com.draneza.mopcard) that
 * slot 02006 could not start.
 */
final class DownloadClickListener implements DialogInterface.OnClickListener {
	final FavouriteClickListener owner;

	DownloadClickListener(FavouriteClickListener favouriteClickListener) {
		this.owner = favouriteClickListener;
	}

	@Override
	public final void onClick(DialogInterface dialog, int whichButton) {
		owner.fragment.startActivity(new Intent(Intent.ACTION_VIEW,
				Uri.parse("https://play.google.com/store/apps/details?id=com.draneza.mopcard")));
	}
}
