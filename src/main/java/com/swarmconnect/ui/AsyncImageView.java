package com.swarmconnect.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.swarmconnect.f.ImageLoader;

/**
 * An ImageView that loads its picture from a URL in the background. Only the answer for the URL
 * it expects now (a) is shown; a failed load shows the default resource d, if any.
 */
public class AsyncImageView extends ImageView {

    String a;
    final Context b;
    int d;

    public AsyncImageView(final Context context) {
        super(context);
        b = context;
    }

    public void setDefaultImageResource(final int resId) {
        d = resId;
    }

    public void setImageUrl(final String url) {
        a = url;
        ImageLoader.load(url, new ImageLoadCallback(this, url));
    }

    void a(final Bitmap bitmap) {
        new BitmapDensityHelper(this).applyDensity(bitmap,
                b.getResources().getDisplayMetrics().densityDpi);
        setImageBitmap(bitmap);
    }
}
