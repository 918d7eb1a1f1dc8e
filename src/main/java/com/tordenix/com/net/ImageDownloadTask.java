/*
 * Downloads and decodes one image on a worker thread for ImageLoader. It fetches loader.url with
 * the HttpTools client, reads the whole body into bytes and decodes them to a Bitmap. It then
 * sends the loader's handler message 1 with the bitmap, or -1 when any step throws or decoding
 * gives null. loading is 0 while the fetch runs and 1 again before the message is sent.
 */
package com.tordenix.com.net;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Message;

import com.brinevik.core.HttpTools;

import java.io.ByteArrayInputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;

final class ImageDownloadTask implements Runnable {
	final ImageLoader loader;
	private final Activity activity;

	ImageDownloadTask(ImageLoader loader, Activity context) {
		this.loader = loader;
		this.activity=context;
	}

	@Override
	public final void run() {
		loader.loading = 0;
		Bitmap b;
		try {
			HttpGet httpRequest = new HttpGet(loader.url);
			HttpResponse httpResponse = HttpTools.getClient(activity).getHttpClient().execute(httpRequest);
			// 取得回應的資料
			HttpEntity httpEntity = httpResponse.getEntity();
			// 先讀成位元組再解碼成圖片
			byte[] data = EntityUtils.toByteArray(httpEntity);
			// decodeStream returns null for bytes it cannot decode, which takes the -1 path below.
			b= BitmapFactory.decodeStream(new ByteArrayInputStream(data));
		} catch (Exception e) {
			e.toString();
			b = null;
		}
		loader.loading = 1;
		Message m;
		if (b != null) {
			m = loader.handler.obtainMessage(1, b);
			loader.handler.sendMessage(m);
		} else {
			m = loader.handler.obtainMessage(-1, b);
			loader.handler.sendMessage(m);
		}
	}
}
