/*
 * True only for a portrait configuration, so every other orientation value counts as not portrait.
 */
package com.ixnevio.notchlib.utils;

import android.app.Activity;
import android.content.res.Configuration;

public class ScreenUtil {

    public static boolean isPortrait(Activity activity) {
        return activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }
}
