package com.fast.mixsdk.interfaces;

import android.content.Context;
import android.content.res.Configuration;

/**
 * The game's application proxy named in the meta-data Fast_Game_Application; it needs a public
 * no-arg constructor.
 */
public interface IFastApplication {
    void onProxyAttachBaseContext(Context base);
    void onProxyConfigurationChanged(Configuration newConfig);
    void onProxyCreate();
}
