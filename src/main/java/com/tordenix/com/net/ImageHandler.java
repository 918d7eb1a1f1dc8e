/*
 * Passes download results to ImageLoader's current listener on the thread of the handler's looper.
 * A positive what hands the bitmap to onSuccess; any other value calls onFailure. With a null
 * listener the result is dropped.
 */
package com.tordenix.com.net;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

final class ImageHandler extends Handler {

	final ImageLoader loader;

	ImageHandler(ImageLoader loader) {
		this.loader = loader;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.what > 0) {
			Bitmap b = ((Bitmap) msg.obj);
			if (loader.listener != null) {
				loader.listener.onSuccess(b);
			}
		} else {
			if (loader.listener != null) {
				loader.listener.onFailure();
			}
		}
	}
}
