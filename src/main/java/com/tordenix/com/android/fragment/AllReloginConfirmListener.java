/*
 * Handles the confirm button of the 006 dialog raised by the all-accounts quick query. It closes
 * the dialog, resets the session, zeroes the retry count, empties the username, sets language code
 * "1" and pops the shake fragment.
 */
package com.tordenix.com.android.fragment;

import android.content.DialogInterface;

import com.tordenix.com.android.application.AppSession;

final class AllReloginConfirmListener implements DialogInterface.OnClickListener {
	final ShakeAllQueryCallback callback;
	
	AllReloginConfirmListener(ShakeAllQueryCallback callback){
		this.callback = callback;
	}
	
	 @Override
     public void onClick(DialogInterface dialog, int which) {
         dialog.dismiss();
         AppSession.getInstance().reset();
         AppSession.retryCount = 0;
         AppSession.getInstance().setUsername("");
         AppSession.getInstance().setLanguageCode("1"); 
         callback.listener.fragment.popFragment();
     }
}
