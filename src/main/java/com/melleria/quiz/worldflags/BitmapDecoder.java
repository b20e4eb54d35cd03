package com.melleria.quiz.worldflags;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Decodes a picture resource scaled down by a power of two to about the requested size.
 */
class BitmapDecoder {

	static Bitmap decodeSampledBitmap(Resources res, int resId, int reqWidth, int reqHeight) {
		// Reads only the bounds first, to choose the sample size.
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(res, resId, options);

		options.inSampleSize = sampleSize(options.outWidth, options.outHeight, reqWidth,
				reqHeight);
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeResource(res, resId, options);
	}

	/**
	 * The largest power of two that keeps both sides at least the requested size, e.g. 1200x800
	 * for 300x300 gives 2.
	 */
	static int sampleSize(int width, int height, int reqWidth, int reqHeight) {
		int inSampleSize = 1;
		while (width / (inSampleSize * 2) >= reqWidth
				&& height / (inSampleSize * 2) >= reqHeight) {
			inSampleSize *= 2;
		}
		return inSampleSize;
	}
}
