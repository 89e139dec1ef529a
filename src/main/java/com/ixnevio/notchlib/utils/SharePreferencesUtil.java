/*
 * Keeps one cached device-info answer in a private preferences file, as a string plus an absolute
 * expiry time. getDeviceInfo hands both back packed into a JSONObject. Nothing here compares the
 * expiry with the clock, so callers must check it and call clearDeviceInfo or save again.
 */
package com.ixnevio.notchlib.utils;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Cache of the device info from the notch server: {"data": the answer's JSON text,
 * "expirationTime": absolute ms}.
 */
public class SharePreferencesUtil {
    private static final String FILE_NAME = "notch_device_info";
    private static final String KEY_DATA = "data";
    private static final String KEY_EXPIRATION = "expirationTime";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Null while nothing is cached.
     */
    public static JSONObject getDeviceInfo(Context context) {
        SharedPreferences prefs = prefs(context);
        // Only the data key decides whether there is a hit. A missing expiry then reads as 0.
        if (!prefs.contains(KEY_DATA)) {
            return null;
        }
        try {
            return new JSONObject()
                    .put(KEY_DATA, prefs.getString(KEY_DATA, ""))
                    .put(KEY_EXPIRATION, prefs.getLong(KEY_EXPIRATION, 0));
        } catch (JSONException e) {
            return null;
        }
    }

    public static void saveDeviceInfo(Context context, String data, long expirationTime) {
        // Both values go through one editor, so they are committed together.
        prefs(context).edit().putString(KEY_DATA, data).putLong(KEY_EXPIRATION, expirationTime).apply();
    }

    public static void clearDeviceInfo(Context context) {
        // clear empties the whole file, both keys included.
        prefs(context).edit().clear().apply();
    }
}
