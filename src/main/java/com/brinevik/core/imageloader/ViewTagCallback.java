/*
 * Used for sized requests; it shows the bitmap only when the view's tag still matches the URL and
 * the bitmap is non-null.
 */
package com.brinevik.core.imageloader;

import android.graphics.Bitmap;
import android.widget.ImageView;

final class ViewTagCallback implements ImageCallback {

	final ImageLoader loader;

	ViewTagCallback(ImageLoader imageloader) {
		super();
		loader = imageloader;
	}

	@Override
	public final void onBitmapLoaded(Bitmap bitmap, ImageView view,
			String url) {
		if (!url.equals((String) view.getTag()))
			return;
		else {
			if (bitmap != null) {
				view.setImageBitmap(bitmap);
			}
		}
	}
}
