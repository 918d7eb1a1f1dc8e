/*
 * An LruCache for Drawables whose capacity is counted in intrinsic pixels, width times height,
 * rather than in entries.
 */
package com.brinevik.core.imageloader;

import android.graphics.drawable.Drawable;
import android.support.v4.util.LruCache;

/**
 * 内存缓存类
 * 
 */
final class DrawableMemoryCache extends LruCache {
	DrawableMemoryCache(int size) {
		super(size);
	}

	@Override
	protected final int sizeOf(Object key, Object value) {
		Drawable drawable = (Drawable) value;
		return drawable.getIntrinsicHeight() * drawable.getIntrinsicWidth();
	}

}
