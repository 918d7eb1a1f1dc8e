/*
 * Reads a barcode from an Android Bitmap with ZXing. The ARGB pixels are turned into luminance,
 * binarized by HybridBinarizer and passed to MultiFormatReader with TRY_HARDER and UTF-8. Any
 * ReaderException, such as no code found, becomes an empty string, so callers test for emptiness
 * instead of catching.
 */
package com.tordenix.com.utils;

import android.graphics.Bitmap;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.Map;

public final class QrCodeUtils {

    /**
     * Reads the code in a picture; an empty string when there is none.
     */
    public static String decode(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        // The stride equals the width, so the rows are packed back to back; a 640x480 bitmap fills
        // 307,200 ints.
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        try {
            return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(width, height, pixels))), hints).getText();
        } catch (ReaderException e) {
            return "";
        }
    }
}
