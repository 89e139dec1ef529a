/*
 * Keeps one lazily built instance that hands every call straight to EvvoNorImpl's singleton, which
 * it looks up afresh on each call. The one piece of state it owns is the activity callback set
 * last, and that callback is also passed on to the impl. The application hooks take the
 * Application object, while the activity lifecycle methods take the same arguments as the Activity
 * methods of the same name and pass them on unchanged.
 */
package com.fast.mixsdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.fast.mixsdk.impl.EvvoNorImpl;
import com.fast.mixsdk.interfaces.IActivityCallback;
import com.fast.mixsdk.interfaces.IEvvoNorCallback;
import com.fast.mixsdk.model.EvvoNorParams;

/**
 * Facade the game side calls; everything is handed on to EvvoNorImpl. FastApplication reaches it by
 * name, so the class name and the three onApp* methods must stay public.
 */
public class FastMixSDK {
    /**
     * Created on the first getInstance call and then reused for the life of the process.
     */
    private static FastMixSDK instance;
    /** 最近一次设置的Activity回调 */
    private IActivityCallback mActivityCallback;

    /**
     * Private, so instances come only from getInstance.
     */
    private FastMixSDK() {
    }

    public static FastMixSDK getInstance() {
        if (instance == null) {
            instance = new FastMixSDK();
        }
        return instance;
    }

    /**
     * Looked up on every call, so the facade holds no reference of its own to the implementation.
     */
    private EvvoNorImpl impl() {
        return EvvoNorImpl.getInstance();
    }

    public void onAppAttachBaseContext(Application application, Context base) {
        impl().onAppAttachBaseContext(application, base);
    }

    public void onAppConfigurationChanged(Application application, Configuration newConfig) {
        impl().onAppConfigurationChanged(application, newConfig);
    }

    public void onAppCreate(Application application) {
        impl().onAppCreate(application);
    }

    /**
     * Goes through beforeInit, which sets the activity and registers the 101 listener that starts
     * pay, ads and notch before the user module is initialised.
     */
    public void init(Activity activity) {
        impl().beforeInit(activity);
    }

    public void setSDKListener(IEvvoNorCallback callback) {
        impl().setSDKListener(callback);
    }

    public void onResult(int stateCode, String msg) {
        impl().onResult(stateCode, msg);
    }

    public void runOnMainThread(Runnable runnable) {
        impl().runOnMainThread(runnable);
    }

    public Activity getContext() {
        return impl().getContext();
    }

    public EvvoNorParams getSDKParams() {
        return impl().getSDKParams();
    }

    /**
     * Returns only what setActivityCallback last stored here, and null before the first call.
     */
    public IActivityCallback getActivityCallback() {
        return mActivityCallback;
    }

    public void setActivityCallback(IActivityCallback callback) {
        // Each call replaces the stored callback before the impl gets the same object, so both
        // read the newest callback.
        mActivityCallback = callback;
        impl().setActivityCallback(callback);
    }

    /**
     * T is taken from the caller's assignment target, so a value of the wrong type fails with
     * ClassCastException where the caller uses it.
     */
    public <T> T getChannelCache(String key) {
        return impl().getChannelCache(key);
    }

    public <T> void setChannelCache(String key, T value) {
        impl().setChannelCache(key, value);
    }

    public String getChannelID() {
        return impl().getChannelID();
    }

    public String getSubChannelID() {
        return impl().getSubChannelID();
    }

    public boolean isLogEnable() {
        return impl().isLogEnable();
    }

    /**
     * Each lifecycle method from here on passes its arguments unchanged to the impl and adds no
     * logic of its own.
     */
    public void onCreate(Bundle savedInstanceState) {
        impl().onCreate(savedInstanceState);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        impl().onActivityResult(requestCode, resultCode, data);
    }

    public void onBackPressed() {
        impl().onBackPressed();
    }

    public void onConfigurationChanged(Configuration newConfig) {
        impl().onConfigurationChanged(newConfig);
    }

    public void onDestroy() {
        impl().onDestroy();
    }

    public void onNewIntent(Intent intent) {
        impl().onNewIntent(intent);
    }

    public void onPause() {
        impl().onPause();
    }

    /**
     * The request code passes through untouched, and FastPermission's listener needs that to
     * recognise its code 170 answer.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        impl().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void onRestart() {
        impl().onRestart();
    }

    public void onResume() {
        impl().onResume();
    }

    public void onStart() {
        impl().onStart();
    }

    public void onStop() {
        impl().onStop();
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        impl().onWindowFocusChanged(hasFocus);
    }
}
