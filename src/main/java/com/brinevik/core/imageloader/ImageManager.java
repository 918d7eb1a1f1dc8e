/*
 * init creates a shared Drawable cache sized at one eighth of the VM's maximum heap, and creates
 * the single instance the first time. Later calls replace the cache but keep the instance.
 */
package com.brinevik.core.imageloader;

import android.graphics.drawable.Drawable;
import android.support.v4.util.LruCache;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 图片管理单例类
 * 
 */
public final class ImageManager {
	private static ImageManager instance = null;

	private static LruCache<String, Drawable> memoryCache = null;

	String logTag = "AsyReadImage";

	ExecutorService executor = Executors.newCachedThreadPool();

	/**
	 * 初始化方法，包括内存缓存的初始化与单例的创建
	 */
	public static void init() {
		// 取最大内存的八分之一作为内存缓存大小
		final int memClass = (int) Runtime.getRuntime().maxMemory();
		final int size = memClass / 8;
		memoryCache = new DrawableMemoryCache(size);
		if (instance == null) {
			instance = new ImageManager();
		}
	}
}
