// A plain stand-in for the RichAuth one-click login SDK's log helper, so the project's one-click login runs.
package com.rich.oauth.util;

import android.util.Log;

public class RichLogUtil {
    private static final String TAG = "RichAuth";

    public static void e(String message) {
        Log.e(TAG, message);
    }
}
