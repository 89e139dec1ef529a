/*
 * Reads the screen size in pixels from the context's display metrics, and pins an activity to its
 * current orientation.
 */
package com.fast.mixsdk.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;

public class ScreenUtil {

    /**
     * The width and height follow the orientation the resources currently report.
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Keeps the activity in the orientation it has now.
     */
    public static void lockScreenOrientation(Activity activity) {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
    }
}
