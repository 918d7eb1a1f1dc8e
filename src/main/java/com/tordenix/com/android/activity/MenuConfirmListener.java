/*
 * Confirm button handler of MainMenuAddActivity that returns the selected menu IDs to the caller
 * and closes the screen.
 */
package com.tordenix.com.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.tordenix.com.android.entity.menu.DynamicMenuVo;

final class MenuConfirmListener implements View.OnClickListener {
	final MainMenuAddActivity activity;

	MenuConfirmListener(MainMenuAddActivity mainMenuAddActivity) {
		this.activity = mainMenuAddActivity;
	}

	public final void onClick(View view) {
		Intent localIntent = new Intent();
		// With nothing selected, the activity finishes with result code 0 and an intent with no
		// extras.
		if (this.activity.selectedMenus.size() != 0) {
			String[] arrayOfString = new String[this.activity.selectedMenus
					.size()];
			// Selecting more than count blocks confirmation; the screen stays open. For example,
			// with count 4 and 5 selected, nothing happens.
			if (arrayOfString.length > this.activity.count) {
				return;
			}
			for (int i = 0; i < this.activity.selectedMenus.size(); i++) {
				arrayOfString[i] = ((DynamicMenuVo) this.activity.selectedMenus
						.get(i)).getMENU_ID();
			}
			Bundle localBundle = new Bundle();
			localBundle.putSerializable("result", arrayOfString);
			localIntent.putExtras(localBundle);
			// The result code equals the number of IDs: with 3 selections the caller gets code 3
			// and a String[3] under "result", in selection order.
			this.activity.setResult(arrayOfString.length, localIntent);
			this.activity.finish();
			return;
		}
		this.activity.setResult(0, localIntent);
		this.activity.finish();
	}
}
