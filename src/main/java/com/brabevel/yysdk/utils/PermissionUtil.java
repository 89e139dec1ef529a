/*
 * A static field holds one pending callback between requestPermission and
 * requestPermissionCallBack, so only the latest request gets an answer.
 */
package com.brabevel.yysdk.utils;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.brabevel.yysdk.activity.PermissionsActivity;
import com.brabevel.yysdk.callback.MethodPasserCallBack;

/**
 * 权限检查与申请。申请时打开 PermissionsActivity，结果由 requestPermissionCallBack 交回
 */
public class PermissionUtil {

    /**
     * Only one callback can be pending; a second request before the answer replaces the first, and
     * the first caller is never told.
     */
    private static MethodPasserCallBack methodPasserCallBack;

    public static boolean checkPermission(Activity activity, String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * @param activity    Activity
     * @param permissions 申请的权限
     * @param explain     申请说明
     * @param callBack    授权后 onPass，拒绝后 onFail
     */
    public static void requestPermission(Activity activity, String[] permissions, String explain, MethodPasserCallBack callBack) {
        methodPasserCallBack = callBack;
        Intent intent = new Intent(activity, PermissionsActivity.class);
        intent.putExtra("permission", permissions);
        // The outcome does not come back to this activity; it arrives through
        // requestPermissionCallBack.
        activity.startActivity(intent);
    }

    /**
     * @param result 1 已授权，0 已拒绝
     */
    public static void requestPermissionCallBack(int result) {
        MethodPasserCallBack callBack = methodPasserCallBack;
        // Cleared before dispatch, so each request is answered at most once and any repeat call is
        // ignored.
        methodPasserCallBack = null;
        if (callBack == null) {
            return;
        }
        // Any value other than 1, not just 0, counts as refusal and leads to onFail.
        if (result == 1) {
            callBack.onPass();
        } else {
            callBack.onFail();
        }
    }

    /**
     * Callback shape for the three outcomes of a check: granted, refused, and refused with
     * don't-ask-again; the varargs list the permissions concerned.
     */
    public interface PermissionCheckCallBack {
        void onHasPermission();

        void onUserHasAlreadyTurnedDown(String... permission);

        void onUserHasAlreadyTurnedDownAndDontAsk(String... permission);
    }
}
