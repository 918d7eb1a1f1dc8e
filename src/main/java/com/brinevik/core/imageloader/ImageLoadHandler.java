/*
 * Passes a download task's result to its callback on the handler's looper thread, together with
 * the view and URL it was built for. Messages whose what is not positive, such as a failure's -1,
 * are ignored.
 */
package com.brinevik.core.imageloader;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

final class ImageLoadHandler extends Handler {
	private final String url;
	private final ImageCallback callback;
	private final ImageView view;

	ImageLoadHandler(ImageLoader imageloader, ImageCallback imagecallback,
			ImageView imageview, String s) {
		super();
		loader = imageloader;
		callback = imagecallback;
		view = imageview;
		url = s;
	}

	@Override
	public final void handleMessage(Message message) {
		if (message.what > 0) {
			callback.onBitmapLoaded((Bitmap) message.obj, view, url);
			return;
		}
	}

	final ImageLoader loader;
}
