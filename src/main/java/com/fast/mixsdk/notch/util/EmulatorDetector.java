/*
 * Returns true when any build property matches a marker that emulator images carry; it checks the
 * fingerprint, model, manufacturer, hardware, brand together with device, and product.
 */
package com.fast.mixsdk.notch.util;

import android.content.Context;
import android.os.Build;

/**
 * Tells an emulator by the build properties emulator images carry.
 */
public class EmulatorDetector {

    public static boolean detect(Context context) {
        // The tests short-circuit in the order written, and the brand test needs both BRAND and
        // DEVICE to start with generic.
        return Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.startsWith("unknown")
                || Build.MODEL.contains("google_sdk")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for")
                || Build.MANUFACTURER.contains("Genymotion")
                || Build.HARDWARE.contains("goldfish")
                || Build.HARDWARE.contains("ranchu")
                || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
                || Build.PRODUCT.contains("sdk");
    }
}
