/*
 * Callback for one image request: success hands the bitmap to the view when the request still
 * matches, and failure falls back to a bitmap decoded from a resource.
 */
package com.swarmconnect.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

class ImageLoadCallback extends com.swarmconnect.f.f {
    final AsyncImageView view;
    private final String url;

    ImageLoadCallback(final AsyncImageView view, final String url) {
        this.view = view;
        this.url = url;
    }

    @Override
    public void a(final Bitmap bmp) {
        // Only apply the bitmap if the view still expects this same request
        if (url == view.a) {
            // The test uses ==, so it passes only for this very String object, not for an equal
            // one.
            view.a(bmp);
        }
    }

    @Override
    public void a(final Exception e) {
        // A positive view.d is decoded as a resource id; zero or less means no fallback, and a
        // null decode result leaves the view untouched.
        if (view.d > 0) {
            final Bitmap bmp = BitmapFactory.decodeResource(view.b.getResources(), view.d);
            if (bmp != null) {
                view.a(bmp);
            }
        }
    }
}
