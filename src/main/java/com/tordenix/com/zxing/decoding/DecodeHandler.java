/*
 * Decodes frames on the decode thread's looper. Each DECODE message carries the frame bytes with
 * the width and height, and only the leading luminance plane is read, uncropped and not mirrored.
 * Either DECODE_SUCCEEDED with the Result or an empty DECODE_FAILED goes back to the result
 * handler, which asks for another frame on failure.
 */
package com.tordenix.com.zxing.decoding;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.Map;

/**
 * Decodes one preview frame (NV21, luminance first) on the decode thread.
 */
final class DecodeHandler extends Handler {

	private final Handler resultHandler;
	private final MultiFormatReader reader = new MultiFormatReader();

	DecodeHandler(Looper looper, Handler resultHandler, Map<DecodeHintType, Object> hints) {
		super(looper);
		this.resultHandler = resultHandler;
		reader.setHints(hints);
	}

	@Override
	public void handleMessage(Message message) {
		if (message.what != CaptureHandler.DECODE) {
			return;
		}
		byte[] data = (byte[]) message.obj;
		int width = message.arg1;
		int height = message.arg2;
		Result result = null;
		try {
			PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
			result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
		} catch (ReaderException e) {
			result = null;
		} catch (RuntimeException e) {
			result = null;
		} finally {
			reader.reset();
		}
		if (result != null) {
			resultHandler.obtainMessage(CaptureHandler.DECODE_SUCCEEDED, result).sendToTarget();
		} else {
			resultHandler.sendEmptyMessage(CaptureHandler.DECODE_FAILED);
		}
	}
}
