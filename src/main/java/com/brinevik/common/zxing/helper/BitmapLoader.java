/*
 * Decodes an image from a content Uri at a reduced size for code scanning. A first pass reads only
 * the dimensions, and calculateInSampleSize picks a power-of-two downscale from them. A second
 * pass then decodes the pixels at that scale.
 */
package com.brinevik.common.zxing.helper;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public final class BitmapLoader {

    /**
     * Doubles the sample size while both half-sides, divided by it, stay above 300. For example,
     * 1600x1200 gives halves of 800x600: both exceed 300, so the size becomes 2; then 400 and 300
     * fail, so it returns 2 and the decode comes out near 800x600. A failed bounds pass leaves the
     * sizes at -1, which yields 1.
     */
    private static int calculateInSampleSize(BitmapFactory.Options options) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > 300 || width > 300) {

            final int halfHeight = height / 2;
            final int halfWidth = width / 2;

            // Calculate the largest inSampleSize value that is a power of 2 and keeps both
            // height and width larger than the requested height and width.
      
            // 设置最合适的压缩比，太小浪费内存，太大可能二维码识别不出
            while ((halfHeight / inSampleSize) > 300 && (halfWidth / inSampleSize) > 300) {
                inSampleSize *= 2;
            }
        }

        return inSampleSize;
    }

    public static Bitmap loadBitmap(Context context, Uri data) {
        Bitmap bitmap = null;
        ContentResolver resolver = context.getContentResolver();

        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // The bounds pass consumes its stream, so each pass opens a fresh stream from the
            // resolver.
            InputStream boundsStream = resolver.openInputStream(data);
            try {
                BitmapFactory.decodeStream(boundsStream, null, options);
            } finally {
                closeQuietly(boundsStream);
            }
            // A separate Options object carries only the sample size into the pixel decode,
            // without the bounds-only flag or the out values from the first pass.
            BitmapFactory.Options options2 = new BitmapFactory.Options();
            options2.inJustDecodeBounds = false;
            options2.inSampleSize = calculateInSampleSize(options);
            InputStream pixelStream = resolver.openInputStream(data);
            try {
                bitmap = BitmapFactory.decodeStream(pixelStream, null, options2);
            } finally {
                closeQuietly(pixelStream);
            }
        } catch (FileNotFoundException e) {
            // Do nothing
        }

        // Null when the Uri cannot be opened or the data does not decode into a bitmap.
        return bitmap;
    }

    /**
     * Accepts null, which openInputStream can return, and swallows close errors so they cannot
     * replace an already decoded result.
     */
    private static void closeQuietly(InputStream in) {
        if (in == null) {
            return;
        }
        try {
            in.close();
        } catch (IOException e) {
            // Ignore
        }
    }
    
    
}
