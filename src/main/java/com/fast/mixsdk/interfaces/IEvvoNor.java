package com.fast.mixsdk.interfaces;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.fast.mixsdk.model.EvvoNorParams;

/**
 * The mix layer's hub, implemented by EvvoNorImpl.
 */
public interface IEvvoNor {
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

    void onActivityResult(int requestCode, int resultCode, Intent data);
    void onAppAttachBaseContext(Application application, Context base);
    void onAppConfigurationChanged(Application application, Configuration newConfig);
    void onAppCreate(Application app);
    void onBackPressed();
    void onConfigurationChanged(Configuration newConfig);
    void onCreate(Bundle savedInstanceState);
    void onDestroy();
    void onNewIntent(Intent intent);
    void onPause();
    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
    void onRestart();
    void onResume();
    void onStart();
    void onStop();
    void onWindowFocusChanged(boolean hasFocus);

    void onResult(int stateCode, String msg);
    void runOnMainThread(Runnable runnable);
    void setActivityCallback(IActivityCallback callback);
    void setSDKListener(IEvvoNorCallback callback);
}
