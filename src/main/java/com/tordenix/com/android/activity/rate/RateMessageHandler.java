/*
 * Runs switchMode's messages on the handler's thread. Message 1 sets currentMode to 2, message 2
 * sets it back to 1, and each swaps the MOP and HKD icon images; other values are ignored.
 */
package com.tordenix.com.android.activity.rate;

import android.os.Handler;
import android.os.Message;

import com.tordenix.com.R;

final class RateMessageHandler extends Handler {
	final RateActvity activity;

	RateMessageHandler(RateActvity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
			case 1 : {
				activity.currentMode = 2;
				activity.mopView.setImageResource(R.drawable.exchange_rate_mop2);
				activity.hkdView.setImageResource(R.drawable.exchange_rate_hkd);
				break;
			}
			case 2 : {
				activity.currentMode = 1;
				activity.mopView.setImageResource(R.drawable.exchange_rate_mop);
				activity.hkdView.setImageResource(R.drawable.exchange_rate_hkd2);
				break;
			}
		}
	}
}
