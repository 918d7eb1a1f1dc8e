/*
 * Runs on the Looper of the thread that creates it and writes the "updateTime" string from a what
 * 0 message into the fragment's update time text; other message codes are ignored.
 */
package com.tordenix.com.android.fragment.rate;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

/**
 * 显示汇率更新时间的handler
 * 
 */
final class UpdateTimeHandler extends Handler {
	final RatePremiumFragment fragment;

	UpdateTimeHandler(RatePremiumFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			Bundle data = msg.getData();
			String date_time = data.getString("updateTime");
			// A missing key yields null, which setText accepts.
			fragment.updateTimeText.setText(date_time);
			break;
		default:
			break;
		}
	}
}
