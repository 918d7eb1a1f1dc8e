/*
 * Back-arrow handler on LoginMethodSetActivity that asks before leaving: "No"
 * (DialogDismissListener) only closes the dialog, while "Yes" (ExitDialogOkListener) finishes the
 * activity.
 */
package com.tordenix.com.android.activity.user;

import android.app.AlertDialog;
import android.view.View;

import com.tordenix.com.R;

final class LoginMethodBackListener implements View.OnClickListener {
	final LoginMethodSetActivity activity;

	LoginMethodBackListener(LoginMethodSetActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		
		// The builder takes the activity's inherited activity field as its Context.
		AlertDialog.Builder builder = new AlertDialog.Builder(activity.activity);
		builder.setTitle(activity.getResources().getString(
				R.string.MainActivity_wenxintishi));
		builder.setMessage(activity.getResources().getString(
				R.string.LoginMethodSetActivity_fanhuijiang));
		builder.setNegativeButton(R.string.MainActivity_fou,
				new DialogDismissListener(this));
		builder.setPositiveButton(R.string.MainActivity_shi,
				new ExitDialogOkListener(this));
	
		builder.show();

	}
}
