package com.sdk.magic.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 网络图片加载: loads on a worker thread, sets the bitmap on the main thread and keeps it by URL.
 */
public class ImageLoaderUtils {

    private static ImageLoaderUtils instance = new ImageLoaderUtils();

    private LruCache<String, Bitmap> bitmapCache = new LruCache<String, Bitmap>(64);
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    private ImageLoaderUtils() {
    }

    public static ImageLoaderUtils getInstance() {
        return instance;
    }

    /**
     * An empty URL or a failed load leaves the image as it is.
     */
    public void display(final ImageView imageView, final String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // A recycled row may ask for another URL before this load ends; only the latest one is set.
        imageView.setTag(url);
        Bitmap bitmap = bitmapCache.get(url);
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
            return;
        }
        new Thread() {
            @Override
            public void run() {
                final Bitmap bitmap = load(url);
                if (bitmap == null) {
                    return;
                }
                bitmapCache.put(url, bitmap);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (url.equals(imageView.getTag())) {
                            imageView.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        }.start();
    }

    private Bitmap load(String url) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(5000);
            InputStream in = conn.getInputStream();
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            in.close();
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
