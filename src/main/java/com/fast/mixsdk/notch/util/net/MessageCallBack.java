/*
 * Two-string callback that carries a command and its parameter.
 */
package com.fast.mixsdk.notch.util.net;

public interface MessageCallBack {
    void callBack(String cmd, String param);
}
