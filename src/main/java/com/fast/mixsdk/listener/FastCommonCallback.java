package com.fast.mixsdk.listener;

/**
 * Result callback handed to the AD and notch plugins.
 */
public interface FastCommonCallback {
    void onResult(int code, String msg);
}
