/*
 * post starts a new thread for each call. That thread runs request and then posts the callback
 * through a Handler on the main looper. request joins the entries as key=value pairs with
 * ampersands, writes them as UTF-8, and reads whichever stream fits the status code.
 */
package com.fast.mixsdk.notch.util.net;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Asynchronous form POST: the request runs on its own thread and the answer body comes back on the
 * main thread. Values are sent as the caller gives them (Notch encodes the model name itself). A
 * failed request answers with a text that is not JSON.
 */
public class HttpConnect {
    private static final String TAG = "HttpConnect";

    /**
     * Nothing limits how many threads run at once, and callBack is called without a null check on
     * the main thread.
     */
    public void post(final String url, final Map<String, Object> params, final CallBack callBack) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result;
                try {
                    // Any exception, such as a malformed URL or a timeout, becomes the error text
                    // below instead of escaping the thread.
                    result = request(url, params);
                } catch (Exception e) {
                    Log.w(TAG, "post " + url + " failed: " + e);
                    // getMessage can be null, which gives the text "error: null".
                    result = "error: " + e.getMessage();
                }
                // Copied into a final local because result is assigned twice and so cannot be
                // captured by the inner Runnable.
                final String body = result;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.callBack(body);
                    }
                });
            }
        }).start();
    }

    private static String request(String url, Map<String, Object> params) throws Exception {
        StringBuilder form = new StringBuilder();
        // Fields go out in the map's own iteration order, and an empty map sends an empty body.
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            if (form.length() > 0) {
                form.append('&');
            }
            // A value containing & or = is split by the server into extra fields, and a null value
            // becomes the text null.
            form.append(entry.getKey()).append('=').append(entry.getValue());
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            // Connecting and reading each get ten seconds, and either timeout throws into post's
            // catch.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestMethod("POST");
            // Marks the request as having a body, which getOutputStream then sends.
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = connection.getOutputStream();
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
            out.close();
            // For status 400 and above the error body is returned like a normal answer;
            // getErrorStream can be null, and then the result is empty.
            InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; in != null && (n = in.read(buffer)) != -1; ) {
                bytes.write(buffer, 0, n);
            }
            // The body is decoded as UTF-8 whatever charset the response declares.
            return bytes.toString("UTF-8");
        } finally {
            // Runs whether reading succeeded or threw.
            connection.disconnect();
        }
    }
}
