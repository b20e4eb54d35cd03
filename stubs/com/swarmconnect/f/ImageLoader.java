// Stand-in for the game-services SDK's image loader behind f.f: reads a URL on a background
// thread, decodes it with BitmapFactory and answers the callback on the main thread.
package com.swarmconnect.f;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageLoader {

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    public static void load(final String url, final f callback) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                Exception error = null;
                try (InputStream in = new URL(url).openStream()) {
                    bitmap = BitmapFactory.decodeStream(in);
                    if (bitmap == null) {
                        error = new IOException("Not an image: " + url);
                    }
                } catch (Exception e) {
                    error = e;
                }
                final Bitmap loaded = bitmap;
                final Exception failure = error;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (failure == null) {
                            callback.a(loaded);
                        } else {
                            callback.a(failure);
                        }
                    }
                });
            }
        });
    }
}
