/*
 * Lazily created singleton that stores strings in one private preferences file. The file is
 * fetched again from FastMixSDK's context on every call, so the SDK must already hold a context
 * before any read or write.
 */
package com.fast.mixsdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.fast.mixsdk.FastMixSDK;

/**
 * The mix layer's own preferences file, opened on the SDK's activity.
 */
public class SharedPrefUtils {
    private static final String FILE_NAME = "fast_mixsdk_prefs";
    private static SharedPrefUtils instance;

    public static SharedPrefUtils getInstance() {
        if (instance == null) {
            instance = new SharedPrefUtils();
        }
        return instance;
    }

    private SharedPreferences prefs() {
        return FastMixSDK.getInstance().getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public String getString(String key, String def) {
        return prefs().getString(key, def);
    }

    public void put(String key, String value) {
        // apply writes to disk in the background, and the new value can be read at once through
        // the same preferences.
        prefs().edit().putString(key, value).apply();
    }
}
