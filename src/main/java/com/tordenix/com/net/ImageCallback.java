/*
 * Result callback for ImageLoader: a decoded bitmap on success, or no data on failure.
 */
package com.tordenix.com.net;

import android.graphics.Bitmap;

public interface ImageCallback {

	void onSuccess(Bitmap b);

	void onFailure();
}
