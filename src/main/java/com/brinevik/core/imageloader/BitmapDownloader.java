/*
 * Turns a URL or a Base64 string into a decoded Bitmap. downloadBitmap sends a GET with 8-second
 * connect and read timeouts, reads the whole body through readStream and decodes it; any status
 * other than 200, or an empty body, yields null. thumbnailEnabled is a shared static flag that the
 * download task reads before shrinking an image and then sets back to true.
 */
package com.brinevik.core.imageloader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 
 * 多线程图片下载类
 * 
 */
public final class BitmapDownloader {
	// 缩略图开关
	public static boolean thumbnailEnabled=true;
	/**
	 * HTTP图片下载
	 * 
	 * @param url
	 *            图片地址
	 * @return bitmap
	 * @throws IOException
	 */
	public static Bitmap downloadBitmap(String url)
			throws IOException {
		Bitmap bitmap = null;
		URL url2 = null;
		// Both the connect timeout and the read timeout are set here.
		url2 = new URL(new String(url.getBytes(("utf-8"))));
		HttpURLConnection conn = (HttpURLConnection) url2.openConnection();
		conn.setRequestMethod("GET");
		conn.setConnectTimeout(8000);
		conn.setReadTimeout(8000);
		InputStream inputStream = null;
		try {
		// getResponseCode can throw IOException; the finally block still disconnects before the
		// exception reaches the caller.
		int code = conn.getResponseCode();
		if (code == 200) {
			inputStream = conn.getInputStream();
		}
		if (inputStream != null) {

			byte[] bytes = readStream(inputStream);
			// 将字节数组转换成位图对象
			if (bytes.length != 0) {
				bitmap = BitmapFactory.decodeByteArray(bytes, 0,
						bytes.length);
			}
		}
		} finally {
			conn.disconnect();
		}
		return bitmap;
	}

	/**
	 * 从流里读取字节数组方法
	 * 
	 * @param inputStream
	 *            输入流
	 * @return 字节数组
	 * @throws IOException
	 */
	private static byte[] readStream(InputStream inputStream)
			throws IOException {
		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		do {
			// read returns -1 at end of stream; each chunk of up to 4096 bytes is appended as it
			// arrives.
			int i = inputStream.read(buffer);
			if (i == -1) {
				break;
			}

			outputStream.write(buffer, 0, i);
		} while (true);
		outputStream.close();
		inputStream.close();
		buffer = outputStream.toByteArray();
		return buffer;
	}

	/**
	 * 将BASE64的图片串转为bitmap位图
	 * 
	 * @param base
	 * @return bitmap
	 */
	public static Bitmap decodeBase64Bitmap(String base) {
		Bitmap bitmap = null;

		byte[] bytes = null;
		// Flag 0 is Base64.DEFAULT; decodeByteArray returns null when the bytes are not a
		// decodable image.
		bytes = Base64.decode(base, 0);
		bitmap = BitmapFactory.decodeByteArray(bytes, 0,
				bytes.length);
		return bitmap;
	}

}
