package com.tordenix.com.android.fragment;

import android.content.DialogInterface;

import com.tordenix.com.android.application.AppSession;

/**
 * Confirm action for the 005 dialog of the all-records query: closes it, resets the session and
 * calls popFragment.
 */
final class AllLogoutConfirmListener implements DialogInterface.OnClickListener {
	final ShakeAllQueryCallback callback;
	
	AllLogoutConfirmListener(ShakeAllQueryCallback callback){
		this.callback = callback;
	}
	
	 @Override
     public void onClick(DialogInterface dialog, int which) {
         dialog.dismiss();
         AppSession.getInstance().reset();
         callback.listener.fragment.popFragment();
     }
}
