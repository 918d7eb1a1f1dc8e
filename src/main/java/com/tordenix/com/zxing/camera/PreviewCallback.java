/*
 * Sends one preview frame to the given Handler as message what, with the current preview width and
 * height as arg1 and arg2 and the raw bytes as obj.
 */
package com.tordenix.com.zxing.camera;

import android.hardware.Camera;
import android.os.Handler;

/**
 * Hands one preview frame to the decoder.
 */
final class PreviewCallback implements Camera.PreviewCallback {

	private final Handler handler;
	private final int what;

	PreviewCallback(Handler handler, int what) {
		this.handler = handler;
		this.what = what;
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		Camera.Size size = camera.getParameters().getPreviewSize();
		handler.obtainMessage(what, size.width, size.height, data).sendToTarget();
	}
}
