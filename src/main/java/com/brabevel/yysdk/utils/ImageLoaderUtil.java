/*
 * Loads a remote image into an ImageView. The download and decode run as a task on ThreadPoolUtil,
 * and the finished bitmap is posted to the main thread through one shared Handler.
 */
package com.brabevel.yysdk.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.brabevel.sdk.utils.LogUtil;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 网络图片加载：在后台线程下载，回到主线程显示
 */
public class ImageLoaderUtil {

    /**
     * Bound to the main looper, so setImageBitmap runs on the UI thread as Android requires for
     * view changes.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void display(Context context, final ImageView imageView, final String url) {
        // With a null or empty url nothing is loaded, and the view keeps its current image.
        if (url == null || url.length() == 0) {
            return;
        }
        ThreadPoolUtil.schedule(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    // Ten-second limits on connecting and on each read stop a stalled server from
                    // holding a worker thread indefinitely.
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    final Bitmap bitmap;
                    try (InputStream in = connection.getInputStream()) {
                        bitmap = BitmapFactory.decodeStream(in);
                    } finally {
                        // Disconnect runs after the stream closes, even when decoding throws.
                        connection.disconnect();
                    }
                    // decodeStream returns null for data it cannot decode; the view is then left
                    // untouched.
                    if (bitmap != null) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                imageView.setImageBitmap(bitmap);
                            }
                        });
                    }
                } catch (Exception e) {
                    // Network and decode errors are only logged, and the view is not changed.
                    LogUtil.e("图片加载失败：" + url + " " + e);
                }
            }
        }, 0);
    }
}
