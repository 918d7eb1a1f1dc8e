/*
 * Serves as the negative-button handler of the install prompt that FavouriteClickListener shows;
 * its empty body leaves closing the dialog to AlertDialog.
 */
package com.tordenix.com.android.fragment.favourite;

import android.content.DialogInterface;

final class DialogDismissListener implements DialogInterface.OnClickListener {
	final FavouriteClickListener owner;
	
	DialogDismissListener(FavouriteClickListener favouriteClickListener) {
		this.owner = favouriteClickListener;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int whichButton) {
	}
}
