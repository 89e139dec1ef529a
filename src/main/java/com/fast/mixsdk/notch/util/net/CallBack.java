package com.fast.mixsdk.notch.util.net;

/**
 * One-string answer; ModelWebViewAct finds it by name (callBack with one argument).
 */
public interface CallBack {
    void callBack(String str);
}
