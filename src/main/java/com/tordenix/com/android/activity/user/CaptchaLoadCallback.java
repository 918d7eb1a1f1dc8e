/*
 * Swaps the binding screen between the captcha image and the loading text view as ImageLoader
 * reports the result of fetching a captcha.
 */
package com.tordenix.com.android.activity.user;

import android.graphics.Bitmap;
import android.view.View;

import com.tordenix.com.net.ImageCallback;

final class CaptchaLoadCallback implements ImageCallback {

	final LoginBindActivity activity;

	CaptchaLoadCallback(LoginBindActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onFailure() {
		// On failure the loading view takes the image's place; LoginSubmitListener handles taps on
		// it by reloading.
		activity.captchaImage.setVisibility(View.GONE);
		activity.loadingView.setVisibility(View.VISIBLE);
	}

	@Override
	public final void onSuccess(Bitmap bitmap) {
		activity.captchaImage.setVisibility(View.VISIBLE);
		activity.loadingView.setVisibility(View.GONE);
		activity.captchaImage.setImageBitmap(bitmap);
	}
}
