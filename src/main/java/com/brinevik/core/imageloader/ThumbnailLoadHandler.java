/*
 * Handler for sized requests that passes a successful result, a message with positive what, to its
 * callback with the stored view and URL. It ignores failures, so the placeholder remains.
 */
package com.brinevik.core.imageloader;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

/**
 * 主线程handler
 * 
 */
final class ThumbnailLoadHandler extends Handler {
	private final String url;
	private final ImageCallback callback;
	private final ImageView view;

	ThumbnailLoadHandler(ImageLoader imageloader, ImageCallback imagecallback,
			ImageView imageview, String str) {
		super();
		loader = imageloader;
		callback = imagecallback;
		view = imageview;
		url = str;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.what > 0) {
			callback.onBitmapLoaded((Bitmap) msg.obj, view, url);
			return;
		}
	}

	final ImageLoader loader;
}
