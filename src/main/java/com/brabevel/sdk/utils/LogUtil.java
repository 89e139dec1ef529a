/*
 * Gates Android log output behind one static flag, which can be set directly or from a Context.
 * Messages go through String.format only when arguments are given. setDebug(Context, boolean) also
 * stores the Context that isLogOpen later reads manifest meta-data through, so isLogOpen depends
 * on that overload having run first.
 */
package com.brabevel.sdk.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

/**
 * All output uses the tag BRABEVEL_SDK and is dropped unless openLog is true.
 */
public class LogUtil {
    private static final String TAG = "BRABEVEL_SDK";
    private static boolean openLog = false;
    /**
     * Set only by setDebug(Context, boolean); isLogOpen reads meta-data through it.
     */
    private static Context context;

    /**
     * 开启日志
     */
    public static void setDebug(boolean openLog) {
        // Sets the flag directly, without looking at any Context or the manifest.
        LogUtil.openLog = openLog;
    }

    /**
     * 初始化内部是否开启日志
     */
    public static void setDebug(Context con, boolean openLog) {
        context = con;
        // Either source can turn logging on: passing false still enables it when BundleUtils.isLog
        // returns true for this Context.
        if (openLog || BundleUtils.isLog(con)) {
            LogUtil.openLog = true;
        } else {
            LogUtil.openLog = false;
        }
    }

    public static boolean getDebug() {
        return openLog;
    }

    /**
     * 调试日志
     */
    public static void d(String message, Object... args) {
        if (openLog) {
            Log.d(TAG, formatMsg(message, args));
        }
    }

    /**
     * 深度日志
     */
    public static void v(String message, Object... args) {
        if (openLog) {
            Log.v(TAG, formatMsg(message, args));
        }
    }

    /**
     * 普通日志
     */
    public static void i(String message, Object... args) {
        if (openLog) {
            Log.i(TAG, formatMsg(message, args));
        }
    }

    /**
     * 警告日志
     */
    public static void w(String message, Object... args) {
        if (openLog) {
            Log.w(TAG, formatMsg(message, args));
        }
    }

    /**
     * 错误日志
     */
    public static void e(String message, Object... args) {
        if (openLog) {
            Log.e(TAG, formatMsg(message, args));
        }
    }

    /**
     * 格式化消息
     */
    private static String formatMsg(String message, Object... args) {
        // Without arguments the message comes back unchanged, so a literal % in it is never
        // parsed. With arguments, formatMsg("level %d", 5) gives "level 5".
        if (args.length > 0) {
            return String.format(message, args);
        } else {
            return message;
        }
    }

    /**
     * 深度日志
     */
    public static void v(String message) {
        // Single-argument overloads like this one log the text as given and never pass through
        // formatMsg.
        if (openLog) {
            Log.v(TAG, message);
        }
    }

    /**
     * 调试日志
     */
    public static void d(String message) {
        if (openLog) {
            Log.d(TAG, message);
        }
    }

    /**
     * 普通日志
     */
    public static void i(String message) {
        if (openLog) {
            Log.i(TAG, message);
        }
    }

    /**
     * 警告日志
     */
    public static void w(String message) {
        if (openLog) {
            Log.w(TAG, message);
        }
    }

    /**
     * 错误日志
     */
    public static void e(String message) {
        if (openLog) {
            Log.e(TAG, message);
        }
    }

    /**
     * 根据配置文件判断是否开启日志
     */
    public static boolean isLogOpen() {
        // True only when the manifest meta-data "openLog" is exactly the string "brabevel". A missing
        // or non-string value gives null here, and so false.
        String openLog = getBundle(context).getString("openLog");
        return "brabevel".equals(openLog);
    }

    private static Bundle getBundle(Context context) {
        ApplicationInfo info;
        try {
            info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Falls back to an empty Bundle when the package is not found or has no meta-data, so
            // callers can read keys without a null check.
            if (info != null && info.metaData != null) {
                return info.metaData;
            }
        } catch (PackageManager.NameNotFoundException e) {

        }
        return new Bundle();
    }
}
