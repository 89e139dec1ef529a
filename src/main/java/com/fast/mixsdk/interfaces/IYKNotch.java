package com.fast.mixsdk.interfaces;

import com.fast.mixsdk.listener.FastCommonCallback;

/**
 * Notch plugin (type 7): results go to the listener as 700 notch info, 701 device info and 702
 * notch display opened.
 */
public interface IYKNotch extends IPlugin {
    void setListener(FastCommonCallback callback);
    void getNotchScreen();
    void getDeviceInfo();
    void openNotchScreen();
    void setCenterURl(String url);
}
