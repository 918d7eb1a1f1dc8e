/*
 * Holds bitmaps in two tiers keyed by string: a strong map for the most recent entries and a map
 * of soft references that the garbage collector may clear. putBitmap tracks first-insertion order
 * in keys and, once more than maxSize keys exist, moves the oldest into the soft map. getBitmap
 * checks the strong map first, then the soft map. Both methods are synchronized on the cache.
 */
package com.brinevik.core.imageloader;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class BitmapCache {
	/**
	 * 缓存静态属性区域
	 */
	private Map<String, Bitmap> bitmapMap = null;// 一级缓存
	private Map<String, SoftReference<Bitmap>> softMap = null;// 二级缓存
	/**
	 * Counts keys, not bytes: adding an eleventh new key demotes the first one.
	 */
	private int maxSize = 10;// 缓存容量因子（此处是缓存Bitmap个数）
	private List<String> keys = null;// 缓存变量名列表（储存Bitmap变量名）
	/**
	 * 缓存构造函数 new
	 */
	public BitmapCache() {
		bitmapMap = new HashMap<String, Bitmap>();
		softMap = new HashMap<String, SoftReference<Bitmap>>();
		keys = new ArrayList<String>();
	}
	/**
	 * 获取Bitmap位图方法
	 * 
	 * @param urlKey Bitmap变量名
	 * @return 缓存中的位图，不存在时返回null
	 */
	public final synchronized Bitmap getBitmap(String urlKey) {
		Bitmap bitmap = null;
		// 如果一级缓存不存在url对应的Bitmap位图
		if (bitmapMap.get(urlKey) == null) {
			// 去二级缓存找对应的Bitmap位图
			SoftReference<Bitmap> refImg = softMap.get(urlKey);

			if (refImg != null) {
				bitmap = refImg.get();
			} else {
				bitmap = null;
			}
		} else {
			// 从一级缓存中取得，返回得到的位图
			bitmap = bitmapMap.get(urlKey);
		}
		return bitmap;
	}

	/**
	 * 缓存Bitmap方法
	 * 
	 * @param Key Bitmap变量名
	 * @param bitmap 位图
	 */
	public final synchronized void putBitmap(String Key, Bitmap bitmap) {
		// Putting a known key again replaces its bitmap but keeps its place in keys, so eviction
		// order follows first insertion, not use.
		if (!keys.contains(Key)) {
			keys.add(Key);
			// 如果缓存列表大于容量因子时，清除最久一次未使用的对象
			if (keys.size() > maxSize) {
				// The demoted key stays in bitmapMap with a null value, which is what sends
				// getBitmap on to softMap.
				Bitmap bmp = bitmapMap.get(keys.get(0));
				SoftReference<Bitmap> refBmp = new SoftReference<Bitmap>(bmp);
				softMap.put(keys.get(0), refBmp);
				// 放进二级缓存
				bitmapMap.put(keys.get(0), null);
				// 清空此对象
				keys.remove(0);
				// 删除此对象列表的位置
			}
		}
		bitmapMap.put(Key, bitmap);
		// 插入一个新的对象
	};
}
