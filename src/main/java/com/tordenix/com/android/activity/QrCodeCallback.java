/*
 * Handles the personal QR-code reply and closes the progress dialog whether it succeeds or fails.
 * On success it opens ErWeiMaActivity with the reply's DAILY_LIMIT under the "hkd" extra and
 * VALID_LIMIT under "mop".
 */
package com.tordenix.com.android.activity;

import android.content.Intent;

import com.tordenix.com.android.entity.ErweimaVo;
import com.tordenix.com.net.JsonResponseHandler;

/**
 * 个人二维码回调
 * 
 */
final class QrCodeCallback extends JsonResponseHandler {
	final MainActivity activity;
	
	QrCodeCallback(MainActivity act , Class clazz) {
		super(clazz);
		this.activity = act;
	}
	@Override
	public void onSuccess(Object t) {
		ErweimaVo erweima = (ErweimaVo) t;
		activity.dismissProgressDialog();
		Intent intent = new Intent(activity.activity, ErWeiMaActivity.class);
		intent.putExtra("hkd", erweima.getDAILY_LIMIT());
		intent.putExtra("mop", erweima.getVALID_LIMIT());
		activity.startActivity(intent);
	}

	@Override
	public void onFailure(String arg1, String arg2) {
		activity.dismissProgressDialog();
	}
}
