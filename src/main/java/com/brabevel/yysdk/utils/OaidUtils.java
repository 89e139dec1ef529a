/*
 * Starts an OAID lookup with the given cert; the results go to an OaidIdsCallback.
 */
package com.brabevel.yysdk.utils;

import android.content.Context;

import com.brabevel.yysdk.other.SupplementIds;

/**
 * 获取 OAID，由 PhoneParameterUtils 按类名反射调用
 */
public class OaidUtils {

    public static void obtainOAId(String cert, Context context) {
        new SupplementIds(cert, new OaidIdsCallback()).getDeviceIds(context);
    }
}
