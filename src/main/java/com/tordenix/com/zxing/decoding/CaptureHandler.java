/*
 * Drives the scan loop from the main looper. It starts a "decode" HandlerThread with a
 * DecodeHandler and asks CameraManager for one preview frame addressed to that DecodeHandler. It
 * requests the next frame only after DECODE_FAILED comes back, so frames are decoded one at a
 * time. The first DECODE_SUCCEEDED clears running and passes the Result to the activity.
 * CameraManager.init must have run before construction, since get() is used without a null check.
 */
package com.tordenix.com.zxing.decoding;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.Result;
import com.tordenix.com.android.activity.CaptureActivity;
import com.tordenix.com.zxing.camera.CameraManager;

import java.util.EnumMap;
import java.util.Map;
import java.util.Vector;

/**
 * Runs the scan on the UI thread's side: asks the camera for frames, has them decoded on a
 * thread of their own, and gives the first result to the activity.
 */
public final class CaptureHandler extends Handler {

	static final int DECODE = 1;
	static final int DECODE_SUCCEEDED = 2;
	static final int DECODE_FAILED = 3;

	private final CaptureActivity activity;
	private final HandlerThread decodeThread;
	private final DecodeHandler decodeHandler;
	private boolean running;

	public CaptureHandler(CaptureActivity activity, Vector<BarcodeFormat> decodeFormats, String characterSet) {
		super(Looper.getMainLooper());
		this.activity = activity;
		Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
		// A null or empty list falls back to QR_CODE, EAN_13 and CODE_128.
		if (decodeFormats == null || decodeFormats.isEmpty()) {
			decodeFormats = new Vector<BarcodeFormat>();
			decodeFormats.add(BarcodeFormat.QR_CODE);
			decodeFormats.add(BarcodeFormat.EAN_13);
			decodeFormats.add(BarcodeFormat.CODE_128);
		}
		hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
		if (characterSet != null) {
			hints.put(DecodeHintType.CHARACTER_SET, characterSet);
		}
		decodeThread = new HandlerThread("decode");
		decodeThread.start();
		decodeHandler = new DecodeHandler(decodeThread.getLooper(), this, hints);
		running = true;
		requestFrame();
		activity.drawViewfinder();
	}

	private void requestFrame() {
		CameraManager.get().requestPreviewFrame(decodeHandler, DECODE);
	}

	@Override
	public void handleMessage(Message message) {
		// Once running is false, after a success or after quitSynchronously, late results from the
		// decode thread are dropped.
		if (!running) {
			return;
		}
		if (message.what == DECODE_SUCCEEDED) {
			running = false;
			activity.handleDecode((Result) message.obj);
		} else if (message.what == DECODE_FAILED) {
			requestFrame();
		}
	}

	public void quitSynchronously() {
		running = false;
		decodeThread.quit();
		try {
			// Waits at most 500 ms for the decode thread; any results it posted in the meantime
			// are removed below.
			decodeThread.join(500L);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		removeMessages(DECODE_SUCCEEDED);
		removeMessages(DECODE_FAILED);
	}
}
