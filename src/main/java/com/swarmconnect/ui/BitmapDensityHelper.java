/*
 * Sets the density value on a bitmap so Android scales it for that density when drawn; a null
 * bitmap is skipped.
 */
package com.swarmconnect.ui;

import android.graphics.Bitmap;

class BitmapDensityHelper {
    final AsyncImageView view;

    BitmapDensityHelper(final AsyncImageView view) {
        this.view = view;
    }

    void applyDensity(final Bitmap bmp, final int density) {
        if (bmp != null) {
            bmp.setDensity(density);
        }
    }
}
