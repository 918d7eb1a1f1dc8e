/*
 * Confirm action for the 006 dialog of the single-index shake query. Beyond the session reset done
 * for 005, it zeroes the retry count, empties the username and sets language code "1" before
 * popping the fragment.
 */
package com.tordenix.com.android.fragment;

import android.content.DialogInterface;

import com.tordenix.com.android.application.AppSession;

final class ReloginConfirmListener implements DialogInterface.OnClickListener {
	final ShakeQueryCallback callback;
	
	ReloginConfirmListener(ShakeQueryCallback callback){
		this.callback = callback;
	}
	
	 @Override
     public void onClick(DialogInterface dialog, int which) {
         dialog.dismiss();
         AppSession.getInstance().reset();
         AppSession.retryCount = 0;
         AppSession.getInstance().setUsername("");
         AppSession.getInstance().setLanguageCode("1"); 
         callback.fragment.popFragment();
     }
}
