/*
 * Sets the loaded bitmap only while the view's tag still equals the requested URL, so a reused
 * view skips stale results; null bitmaps are ignored.
 */
package com.brinevik.core.imageloader;

import android.graphics.Bitmap;
import android.widget.ImageView;

final class ViewBitmapCallback implements ImageCallback {
	final ImageLoader loader;

	ViewBitmapCallback(ImageLoader imageloader) {
		super();
		loader = imageloader;
	}

	@Override
	public final void onBitmapLoaded(Bitmap bitmap, ImageView imageview,
			String s) {
		// 如果图片URL与imageview获得的tag相同，则显示，否则不显示
		if (!s.equals((String) imageview.getTag()))
			return;
		else {
			if (bitmap != null) {
				imageview.setImageBitmap(bitmap);
			}
		}
	}
}
