/*
 * Single shared image downloader that holds one url and one listener at a time. load starts an
 * ImageDownloadTask thread only when no download is marked as running and the url is not empty.
 * Calls that fail these checks are dropped, not queued.
 */
package com.tordenix.com.net;

import android.app.Activity;
import android.os.Handler;

/**
 * 圖片異步下載器
 */
public final class ImageLoader {
	private static ImageLoader instance = null;

	private ImageLoader() {
	}

	public static ImageLoader getInstance() {
		if (instance == null) {
			instance = new ImageLoader();
		}
		return instance;
	}

	/**
	 * 1 means idle and 0 means a download task is running.
	 */
	int loading = 1;

	String url;

	ImageCallback listener;

	/**
	 * Created without a Looper argument, so it binds to the thread that first calls getInstance,
	 * and results are delivered there.
	 */
	final Handler handler = new ImageHandler(this);

	/**
	 * 運行圖片線程異步下載
	 * 
	 * @param url
	 *            下載地址
	 * @param listener
	 *            回調的接口
	 * @param context
	 *            當前Activity
	 */
	public final void load(final String url, final ImageCallback listener, Activity context) {
		if (loading == 1 && url != null && !url.equals("")) {
			this.url = url;
			this.listener = listener;
			new Thread(new ImageDownloadTask(this, context)).start();
		}
	}
}
