/*
 * Declares the hub's contract: the setup entry points, read-only app and channel metadata, the
 * application hooks, result dispatch and listener registration, plus every activity lifecycle
 * event it inherits from IActivityCallback.
 */
package com.fast.mixsdk.interfaces;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.fast.mixsdk.model.EvvoNorParams;

/**
 * The mix layer's hub, implemented by EvvoNorImpl; it takes the activity's lifecycle events too.
 */
public interface IEvvoNor extends IActivityCallback {
    /**
     * There are two entry points, and the facade's init calls beforeInit rather than init.
     */
    void beforeInit(Activity activity);
    void init(Activity activity);

    String getAppID();
    String getAppKey();
    String getAppSecreteKey();
    Application getApplication();
    <T> T getChannelCache(String key);
    <T> void setChannelCache(String key, T value);
    String getChannelID();
    String getChannelName();
    String getChannelSDKVersion();
    String getChannelSDKVersionCode();
    String getChannelTag();
    Activity getContext();
    String getEvvoNorVersion();
    int getEvvoNorVersionCode();
    String getGameName();
    EvvoNorParams getSDKParams();
    String getSubChannelID();
    String getSubChannelName();
    boolean isLandscape();
    boolean isLogEnable();

    void onAppAttachBaseContext(Application application, Context base);
    void onAppConfigurationChanged(Application application, Configuration newConfig);
    void onAppCreate(Application app);

    /**
     * FastAD and FastYKNotch send their plugin results here through the facade.
     */
    void onResult(int stateCode, String msg);
    void runOnMainThread(Runnable runnable);
    void setActivityCallback(IActivityCallback callback);
    void setSDKListener(IEvvoNorCallback callback);
}
