package com.fast.mixsdk.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.fast.mixsdk.FastMixSDK;

import java.util.ArrayList;

/**
 * Runtime permissions. A permission list is written comma-separated, e.g. the developer param
 * "permissions".
 */
public class PermissionUtil {

    public static String[] getPermissions(String param) {
        ArrayList<String> permissions = new ArrayList<>();
        if (!TextUtils.isEmpty(param)) {
            for (String permission : param.split(",")) {
                if (!TextUtils.isEmpty(permission.trim())) {
                    permissions.add(permission.trim());
                }
            }
        }
        return permissions.toArray(new String[0]);
    }

    /**
     * The ones of permissions the SDK's activity does not hold yet.
     */
    public static String[] getPermissionsDenied(String[] permissions) {
        ArrayList<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (!isGranted(FastMixSDK.getInstance().getContext(), permission)) {
                denied.add(permission);
            }
        }
        return denied.toArray(new String[0]);
    }

    /**
     * True when every one of permissions is granted; a null list holds none to check.
     */
    public static boolean checkPermission(Context context, String[] permissions) {
        if (permissions != null) {
            for (String permission : permissions) {
                if (!isGranted(context, permission)) {
                    return false;
                }
            }
        }
        return true;
    }

    private static boolean isGranted(Context context, String permission) {
        // Before Android 6 every permission is granted at install.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
