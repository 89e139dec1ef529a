/*
 * Checks the app's manifest meta-data to decide whether SDK logging is switched on.
 */
package com.brabevel.sdk.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * 读取应用配置（manifest meta-data）
 */
public class BundleUtils {

    /**
     * 应用是否要求开启 SDK 日志：meta-data "openLog" 为 "brabevel"
     */
    public static boolean isLog(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Logging is on only when meta-data exists and openLog equals that exact string; a
            // missing key gives null, and so false.
            return info.metaData != null && "brabevel".equals(info.metaData.getString("openLog"));
        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails, logging stays off.
            return false;
        }
    }
}
