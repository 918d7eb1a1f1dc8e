package com.tordenix.com.android.fragment;

import android.content.DialogInterface;

import com.tordenix.com.android.application.AppSession;

/**
 * Confirm action for the 005 dialog: closes it, resets the session and calls popFragment.
 */
final class LogoutConfirmListener implements DialogInterface.OnClickListener {
	final ShakeQueryCallback callback;
	
	LogoutConfirmListener(ShakeQueryCallback callback){
		this.callback = callback;
	}
	
	 @Override
     public void onClick(DialogInterface dialog, int which) {
         dialog.dismiss();
         AppSession.getInstance().reset();
         callback.fragment.popFragment();
     }
}
