package com.fast.mixsdk.interfaces;

/**
 * Receives every SDK result, on the main thread.
 */
public interface IEvvoNorCallback {
    void onResult(int stateCode, String msg);
}
