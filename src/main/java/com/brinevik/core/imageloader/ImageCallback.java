/*
 * Receives a loaded bitmap along with the view and URL it was requested for.
 */
package com.brinevik.core.imageloader;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * 图片回调接口
 * 
 */
public interface ImageCallback {
	public abstract void onBitmapLoaded(Bitmap bitmap, ImageView view,
			String url);
}
