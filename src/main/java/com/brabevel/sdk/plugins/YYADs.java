/*
 * Eagerly created singleton that forwards each ad call and lifecycle event to every ad plugin
 * registered in PluginFactory under MWADs.class. attachBaseContext must run first: it fetches the
 * plugin list that all other methods read, and until then the list is empty, so every call does
 * nothing. Each method guards against a null or empty list, because the factory returns null when
 * no ad plugin was registered. Plugins are called one after another in list order, with the same
 * arguments.
 */
package com.brabevel.sdk.plugins;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.brabevel.sdk.base.MWADs;
import com.brabevel.sdk.base.ReportData;
import com.brabevel.yysdk.bean.ADDataBean;
import com.brabevel.yysdk.callback.ADCallBack;
import com.brabevel.yysdk.callback.ADDataCallBack;

import java.util.ArrayList;
import java.util.List;

public class YYADs implements MWADs {
    /**
     * Starts empty rather than null so calls before attachBaseContext fall into the no-op guard;
     * afterwards it is whatever the factory returned, possibly null.
     */
    private List<MWADs> sdkADs = new ArrayList<>();
    private static final YYADs YY_ADS = new YYADs();

    /**
     * Private, so the object held by getInstance is the only instance.
     */
    private YYADs() {

    }

    public static YYADs getInstance() {
        return YY_ADS;
    }

    @Override
    public void attachBaseContext(Application application) {
        if (sdkADs != null) {
            // Empties only the list built by the previous lookup; the factory builds a new list
            // per lookup, so its stored map is untouched.
            sdkADs.clear();
        }
        // Repeating attachBaseContext re-reads the registration, so plugins registered since the
        // last call are picked up here.
        sdkADs = PluginFactory.getPluginInstance(MWADs.class);
        if (sdkADs == null || sdkADs.isEmpty()) {
            return;
        }
        for (MWADs sdkAD : sdkADs) {
            // If one plugin throws here, the plugins after it in the list are not reached.
            sdkAD.attachBaseContext(application);
        }
    }

    @Override
    public void onApplicationInit(Application application, String... args) {
        if (sdkADs == null || sdkADs.isEmpty()) {
            return;
        }
        for (MWADs sdkAD : sdkADs) {
            sdkAD.onApplicationInit(application, args);
        }
    }

    @Override
    public void init(Activity activity, boolean isOpen, ReportData reportData, String... parameter) {
        if (sdkADs == null || sdkADs.isEmpty()) {
            return;
        }
        for (MWADs sdkAD : sdkADs) {
            sdkAD.init(activity, isOpen, reportData, parameter);
        }
    }

    @Override
    public void protocolAssignment(ADDataBean adDataBean, ADCallBack adCallBack, ADDataCallBack adDataCallBack) {
        if (sdkADs == null || sdkADs.isEmpty()) {
            // With no plugin the caller is told through adCallBack.onError, so adCallBack must not
            // be null here; the other no-plugin paths return silently.
            adCallBack.onError("暂无广告");
            return;
        }
        // Every plugin gets the same adCallBack and adDataCallBack objects, so with two plugins
        // both can report to the one caller.
        for (MWADs sdkAD : sdkADs) {
            sdkAD.protocolAssignment(adDataBean, adCallBack, adDataCallBack);
        }
    }

    @Override
    public void showRewardVideoAd(ADDataBean adDataBean, ADCallBack adCallBack, ADDataCallBack adDataCallBack) {
        if (sdkADs == null || sdkADs.isEmpty()) {
            // Same no-plugin rule as protocolAssignment: an error reaches adCallBack instead of a
            // silent return.
            adCallBack.onError("暂无广告");
            return;
        }
        for (MWADs sdkAD : sdkADs) {
            sdkAD.showRewardVideoAd(adDataBean, adCallBack, adDataCallBack);
        }
    }

    @Override
    public void shareUrl(String url, String title, String thumb, String description) {
        if (sdkADs == null || sdkADs.isEmpty()) {
            return;
        }
        for (MWADs sdkAD : sdkADs) {
            sdkAD.shareUrl(url, title, thumb, description);
        }
    }

    @Override
    public void setADCallBack(ADCallBack adCallBack) {
        if (sdkADs == null || sdkADs.isEmpty()) {
            return;
        }
        for (MWADs sdkAD : sdkADs) {
            sdkAD.setADCallBack(adCallBack);
        }
    }


    /**
     * 表示当前 所使用的渠道是否支持某方法
     *
     * @param method 方法名
     * @return true 是存在此方法 false 则无此方法
     */
    @Override
    public boolean isSupportMethod(String method) {
        if (sdkADs == null || sdkADs.isEmpty()) {
            return false;
        }
        // Only the first plugin in list order is asked, so with several plugins the answer
        // reflects that one alone. The list order is the factory map's iteration order, not
        // registration order.
        return sdkADs.get(0).isSupportMethod(method);
    }


    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        if (sdkADs == null || sdkADs.isEmpty()) {
            return;
        }
        // Lifecycle events reach every ad plugin, whereas YYChannels sends them to its first entry
        // only.
        for (MWADs sdkAD : sdkADs) {
            sdkAD.onCreate(activity, savedInstanceState);
        }
    }

    @Override
    public void onStart(Activity activity) {
        if (sdkADs == null || sdkADs.isEmpty()) {
            return;
        }
        for (MWADs sdkAD : sdkADs) {
            sdkAD.onStart(activity);
        }
    }

    @Override
    public void onResume(Activity activity) {
        if (sdkADs == null || sdkADs.isEmpty()) {
            return;
        }
        for (MWADs sdkAD : sdkADs) {
            sdkAD.onResume(activity);
        }
    }

    @Override
    public void onPause(Activity activity) {
        if (sdkADs == null || sdkADs.isEmpty()) {
            return;
        }
        for (MWADs sdkAD : sdkADs) {
            sdkAD.onPause(activity);
        }
    }

    @Override
    public void onStop(Activity activity) {
        if (sdkADs == null || sdkADs.isEmpty()) {
            return;
        }
        for (MWADs sdkAD : sdkADs) {
            sdkAD.onStop(activity);
        }
    }

    @Override
    public void onDestroy(Activity activity) {
        if (sdkADs == null || sdkADs.isEmpty()) {
            return;
        }
        for (MWADs sdkAD : sdkADs) {
            sdkAD.onDestroy(activity);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (sdkADs == null || sdkADs.isEmpty()) {
            return;
        }
        for (MWADs sdkAD : sdkADs) {
            // The same request and result codes go to every plugin unchanged; none is consumed or
            // filtered here.
            sdkAD.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (sdkADs == null || sdkADs.isEmpty()) {
            return;
        }
        for (MWADs sdkAD : sdkADs) {
            sdkAD.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        if (sdkADs == null || sdkADs.isEmpty()) {
            return;
        }
        for (MWADs sdkAD : sdkADs) {
            sdkAD.onNewIntent(intent);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (sdkADs == null || sdkADs.isEmpty()) {
            return;
        }
        for (MWADs sdkAD : sdkADs) {
            sdkAD.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        if (sdkADs == null || sdkADs.isEmpty()) {
            return;
        }
        for (MWADs sdkAD : sdkADs) {
            sdkAD.onRestoreInstanceState(savedInstanceState);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (sdkADs == null || sdkADs.isEmpty()) {
            return;
        }
        for (MWADs sdkAD : sdkADs) {
            sdkAD.onConfigurationChanged(newConfig);
        }
    }
}
