/*
 * Runs on a worker thread to fetch one image and report it through a Handler. It derives a cache
 * key from the URL. It then tries the memory cache, then the file with that name under
 * ImageLoader.cacheDir, and only then downloads. A downloaded image is shrunk, stored in both
 * caches, and added to the trimmed disk list. The outcome is posted as message what 1 with the
 * bitmap, or what -1 with null.
 */
package com.brinevik.core.imageloader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import com.brinevik.core.codec.Md5Util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片下载线程
 * 
 */
final class ImageDownloadTask implements Runnable {
	final ImageLoader loader;
	String url;
	Handler handler;
	int size;// 大于0时按该尺寸压缩，否则按默认缩略图尺寸压缩
	boolean started;

	ImageDownloadTask(ImageLoader loader, String url, int size, Handler handler) {
		super();
		this.loader = loader;
		this.url = url;
		this.handler = handler;
		this.size = size;
		this.started = true;
	}

	@Override
	public final void run() {
		String md5Url = "";

		try {
			md5Url = Md5Util.md5(url);
		} catch (Exception e) {
			e.printStackTrace();
			if(url.indexOf(".")!=-1&&url.indexOf("/")!=-1){
				md5Url = url.substring(url.lastIndexOf("/") + 1, url.lastIndexOf("."));
			}else if(url.indexOf(".")!=-1){
				md5Url = url.substring(0, url.lastIndexOf("."));
			}else if(url.indexOf("/")!=-1){
				md5Url = url.substring(url.lastIndexOf("/") + 1);
			}else{
				md5Url=url;
			}
			
		}
		//如果设置了固定尺寸则默认加上尺寸
		if(size>0){
			// Example: size 120 turns key abc into abc_120, so each requested size gets its own
			// memory and disk entry.
			md5Url=md5Url+"_"+size;
		}
		
		// ***************验证内存是否存在***********************
		Bitmap bitmap = null;
		// 获取url的图片
		if (loader.memoryCache.getBitmap(md5Url) != null) {
			// 内存存在url
			bitmap = loader.memoryCache.getBitmap(md5Url);
		} else {
			// 查找SD卡
			// 验证用户SD卡是否存在
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				// 图片地址
				File picFile = new File(ImageLoader.cacheDir + md5Url);
				// 文件是否存在
				boolean isCreate = picFile.exists();
				// A bitmap read from disk is not put into the memory cache and is not rescaled.
				if (isCreate) {
					// 读取图片文件
					FileInputStream inputStream = null;
					// Any failure here, including OutOfMemoryError, leaves bitmap null, so the
					// code falls through to a download.
					try {
						inputStream = new FileInputStream(picFile);
						bitmap = BitmapFactory
								.decodeFileDescriptor(inputStream
										.getFD());
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					}catch(OutOfMemoryError e){
						
					} catch (Exception e) {
						e.printStackTrace();
					}
					finally {
						if (inputStream != null) {
							try {
								inputStream.close();
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
					}
				}
			}

		}
		if (bitmap == null) {
			// A null download result makes bitmap.getWidth throw; the Exception catch absorbs it,
			// so bitmap stays null.
			try {
				// 开始下载图片
				bitmap = BitmapDownloader.downloadBitmap(url);
				// 设置压缩
				int scale = 1;
				if (size > 0) {
					// Integer division plus one: width 1000 with size 300 gives scale 4 and a
					// 250-pixel width, while any width below size gives scale 1 and leaves the
					// dimensions unchanged.
					scale = ((bitmap.getWidth() / size) + 1);
				} else {
					scale = ((bitmap.getWidth() / ImageLoader.thumbnailSize) + 1);
				}
				int width = bitmap.getWidth() / scale;
				int height = bitmap.getHeight() / scale;
				
				String log="启动"+md5Url+"=="+bitmap.getWidth()+":"+bitmap.getHeight()+"比例"+scale+"压缩后比例："+width+":"+height+"图片下载线程URL："+ url;
				// 压缩图片
				if(BitmapDownloader.thumbnailEnabled){
					bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height);
				}
				// Because the shared flag is reset here, setting it to false affects only the next
				// download task to reach this point.
				BitmapDownloader.thumbnailEnabled=true;

			} catch (Exception e) {
				String log = "图片下载异常：" + url;
				e.printStackTrace();
			}catch(OutOfMemoryError e){
				String log = "內存溢出：" + url;
				e.printStackTrace();
			}

			// Only a freshly downloaded bitmap is written back: into memory under the key, and to
			// disk as a PNG that overwrites any file of that name.
			if (bitmap != null) {
				// 插入到内存缓存
					loader.memoryCache.putBitmap(md5Url, bitmap);
				// 验证用户SD卡是否存在
				if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
						File dir = new File(ImageLoader.cacheDir);
						if (!dir.exists()) {
							dir.mkdir();
						}
						File picFile = new File(ImageLoader.cacheDir+ md5Url);

						String log="SD存储图片地址："+picFile.getPath();
						if (!picFile.exists()) {
							try {
								picFile.createNewFile();
							} catch (IOException e1) {
								e1.printStackTrace();
							}
						}

						// 将图片写入到该文件下
						FileOutputStream outputStream;
						try {
							outputStream = new FileOutputStream(picFile);
							// 替换文件

							bitmap.compress(Bitmap.CompressFormat.PNG, 100,
									outputStream);
							outputStream.close();

							// 把本地图片的路径加入磁盘缓存列表
							synchronized (loader) {
								// Locking on the loader serializes updates to the shared diskFiles
								// list across download threads; addAndTrim may return a different
								// list, which replaces the field.
								loader.diskFiles = loader.diskCache.addAndTrim(loader.diskFiles,picFile, ImageLoader.cacheDir);
							}
							

						} catch (FileNotFoundException e) {
							e.printStackTrace();

						} catch (IOException e) {
							e.printStackTrace();
						}
				}
			}
		}
		// The handler delivers on its own looper's thread, where the view is touched; what 1 marks
		// success and -1 marks failure.
		if (bitmap != null) {
			Message msg = this.handler.obtainMessage(1, bitmap);
			this.handler.sendMessage(msg);
		}else{
			Message msg = this.handler.obtainMessage(-1, bitmap);
			this.handler.sendMessage(msg);
		}
	}
}
