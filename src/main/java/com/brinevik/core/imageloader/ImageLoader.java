/*
 * Entry point that shows a placeholder in an ImageView and starts a new thread for each request to
 * load the real image. Each request tags the view with its URL, and the callback sets the bitmap
 * only if the tag still matches. One shared instance, built in the static initializer, owns the
 * memory cache, the disk cache helper and the file list that worker threads update.
 */
package com.brinevik.core.imageloader;

import android.os.Environment;
import android.os.Handler;
import android.widget.ImageView;

import com.brinevik.core.MoneyFormat;
import org.apache.commons.lang.StringUtils;

import java.io.File;
import java.util.List;

/**
 * 
 * 图片加载类
 * 
 */
public final class ImageLoader {
	private static ImageLoader instance = null;

	// 内存缓存对象
	BitmapCache memoryCache = null;

	// 磁盘缓存对象
	DiskCacheUtil diskCache;
	// 磁盘缓存文件list
	List<File> diskFiles;
	/**
	 * Static initializers run in textual order, so the constructor called from the later static
	 * block overwrites this value.
	 */
	public static String cacheDir = MoneyFormat.getStorageDir()
			+ "/AMZY_CACHE/";// 图片文件存储路径

	static int thumbnailSize = 300;// 默认缩略图大小

	/**
	 * 获取单例对象
	 * 
	 * @return 单例对象
	 */
	public final static ImageLoader getInstance() {
		return instance;
	}

	public ImageLoader() {
		memoryCache = new BitmapCache();
		cacheDir = Environment.getExternalStorageDirectory() + "/CACHE_PIC/";
		diskCache = new DiskCacheUtil();
		diskFiles = DiskCacheUtil.listCacheFiles(cacheDir);
	}

	static {
		instance = new ImageLoader();
	}

	/**
	 * 开启线程加载网络图片
	 * 
	 * @param url
	 *            url
	 * @param size
	 *            size
	 * @param handler
	 *            handler
	 */
	private void startLoadThread(String url, int size, Handler handler) {
		Thread thread = new Thread(new ImageDownloadTask(this, url, size,
				handler));
		thread.start();
	}

	public final void displayImageWithSize(String url, int size, ImageView view,
			int id) {
		// An empty or null URL shows only the placeholder and starts no thread.
		if (StringUtils.isEmpty(url)) {
			view.setImageResource(id);
		} else {
			view.setImageResource(id);
			ImageLoader imageloader;
			ViewTagCallback viewtagcallback;
			view.setTag(url);
			imageloader = instance;
			viewtagcallback = new ViewTagCallback(this);
			imageloader.startLoadThread(url, size, new ThumbnailLoadHandler(
					imageloader, viewtagcallback, view, url));
		}
	}

	public final void displayImage(String url, ImageView view, int id) {
		if (StringUtils.isEmpty(url)) {
			view.setImageResource(id);
		} else {
			view.setImageResource(id);
			ImageLoader imageloader;
			ViewBitmapCallback viewbitmapcallback;
			view.setTag(url);
			imageloader = instance;
			viewbitmapcallback = new ViewBitmapCallback(this);
			imageloader
					.startLoadThread(url, 0, new ImageLoadHandler(imageloader,
							viewbitmapcallback, view, url));
		}
	}
}
