/*
 * Shared channel facade that routes game calls to channel plugins registered in PluginFactory
 * under MWChannels.class, plus any added through addYyChannels. attachBaseContext loads the list
 * and must come before addYyChannels, since it clears and replaces the list. attachBaseContext,
 * onApplicationInit and init go to every channel, while login, payment, role reporting, exit, the
 * queries and all lifecycle events go to the first entry only. With no channel, every method
 * returns without acting, and callbacks passed in are not invoked.
 */
package com.brabevel.sdk.plugins;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.brabevel.sdk.base.MWChannels;
import com.brabevel.sdk.base.ReportData;
import com.brabevel.yysdk.bean.UserDataBean;
import com.brabevel.yysdk.callback.ExitCallBack;
import com.brabevel.yysdk.callback.IGmTopupCallback;
import com.brabevel.yysdk.callback.LoginCallBack;
import com.brabevel.yysdk.callback.PayStatusCallBack;
import com.brabevel.yysdk.callback.ServerCanEnterCallBack;
import com.brabevel.yysdk.constant.FunctionType;

import java.util.ArrayList;
import java.util.List;

public class YYChannels implements MWChannels {
    /**
     * Starts empty so calls before attachBaseContext do nothing; after the factory lookup it can
     * be null, which every method checks.
     */
    private List<MWChannels> sdkChannels = new ArrayList<>();
    /**
     * Eagerly created; no constructor is declared, so getInstance returns the shared object but
     * other instances can still be made.
     */
    private static final YYChannels instance = new YYChannels();

    public static YYChannels getInstance() {
        return instance;
    }

    @Override
    public void attachBaseContext(Application application) {
        if (sdkChannels != null) {
            // Clears the list in place, so channels appended by addYyChannels before this call are
            // dropped along with the previous lookup's entries.
            sdkChannels.clear();
        }
        // The factory builds a fresh list in its map's iteration order, so index 0, which handles
        // most calls below, is whichever registered channel that order puts first.
        sdkChannels = PluginFactory.getPluginInstance(MWChannels.class);
        if (sdkChannels == null || sdkChannels.isEmpty()) {
            return;
        }
        for (MWChannels sdkChannel : sdkChannels) {
            sdkChannel.attachBaseContext(application);
        }
    }

    @Override
    public void onApplicationInit(Application application, String... args) {
        if (sdkChannels == null || sdkChannels.isEmpty()) {
            return;
        }
        for (MWChannels sdkChannel : sdkChannels) {
            // Application init reaches every channel, like attachBaseContext; on a null list from
            // the factory it does nothing.
            sdkChannel.onApplicationInit(application, args);
        }
    }

    public void addYyChannels(MWChannels mwChannels){
        // Covers the case where the factory returned null, so a channel can still be added when
        // none was registered.
        if (sdkChannels == null) {
            sdkChannels =new ArrayList<>();
        }
        // Appended after registered channels, so it becomes the first entry, and receives
        // single-target calls, only when the list was empty.
        sdkChannels.add(mwChannels);
    }

    /**
     * True for zero or one channel, false from two upward; for example, one registered channel
     * plus one added gives size 2 and returns false.
     */
    public boolean isBrabeVelSDK(){
        if (sdkChannels == null) {
            sdkChannels =new ArrayList<>();
        }
        if (sdkChannels.size()<=1) {
            return true;
        }
        return false;
    }


    @Override
    public void init(Activity activity, boolean isOpen, ReportData reportData, String... parameter) {
        if (sdkChannels == null || sdkChannels.isEmpty()) {
            return;
        }
        // init is broadcast with the same arguments to every channel, in list order.
        for (MWChannels sdkChannel : sdkChannels) {
            sdkChannel.init(activity, isOpen, reportData, parameter);
        }
    }

    @Override
    public void login(Activity activity, LoginCallBack loginCallBack) {
        if (sdkChannels == null || sdkChannels.isEmpty()) {
            return;
        }
        // Only the first channel logs in; with no channel loginCallBack is not called, so the
        // caller gets no login result.
        sdkChannels.get(0).login(activity, loginCallBack);
    }

    @Override
    public void pay(String cpOrderId, String amount, String goodsId, String goodsName, String roleId,
                    String roleName, String serverId, String serverName, int level, String extendParams, UserDataBean userData, PayStatusCallBack payStatusCallBack) {
        if (sdkChannels == null || sdkChannels.isEmpty()) {
            return;
        }
        // Payment also goes to the first channel alone, so an order is not sent to two channels
        // from here.
        sdkChannels.get(0).pay(cpOrderId, amount, goodsId, goodsName, roleId, roleName,
                serverId, serverName, level, extendParams,userData,payStatusCallBack);
    }

    @Override
    public void switchAccountLogin() {
        if (sdkChannels == null || sdkChannels.isEmpty()) {
            return;
        }
        sdkChannels.get(0).switchAccountLogin();
    }

    @Override
    public void creatingRole(String roleId, String roleName, String serverId, String serverName, int level, String spare) {
        if (sdkChannels == null || sdkChannels.isEmpty()) {
            return;
        }
        // Role creation, role login and level reports all go to the first channel; spare is passed
        // through unchanged.
        sdkChannels.get(0).creatingRole(roleId, roleName, serverId, serverName, level, spare);
    }

    @Override
    public void loginRole(String roleId, String roleName, String serverId, String serverName, int level) {
        if (sdkChannels == null || sdkChannels.isEmpty()) {
            return;
        }
        sdkChannels.get(0).loginRole(roleId, roleName, serverId, serverName, level);
    }

    @Override
    public void levelLog(String roleId, String roleName, String serverId, String serverName, int level) {
        if (sdkChannels == null || sdkChannels.isEmpty()) {
            return;
        }
        sdkChannels.get(0).levelLog(roleId, roleName, serverId, serverName, level);
    }
    @Override
    public void exitGame(final ExitCallBack exitCallBack) {
        if (sdkChannels == null || sdkChannels.isEmpty()) {
            return;
        }
        // With no channel exitGame returns without calling exitCallBack, so the caller gets no
        // exit result.
        sdkChannels.get(0).exitGame(exitCallBack);
    }

    @Override
    public void serverCanEnter(String serverId, String serverName, ServerCanEnterCallBack serverCanEnterCallBack) {
        if (sdkChannels == null || sdkChannels.isEmpty()) {
            return;
        }
        // When no channel is present serverCanEnterCallBack is not called, so the caller gets no
        // answer on whether the server can be entered.
        sdkChannels.get(0).serverCanEnter(serverId, serverName, serverCanEnterCallBack);
    }

    @Override
    public void openGMStore(FunctionType functionType, Activity activity, IGmTopupCallback iGmTopupCallback) {
        if (sdkChannels == null || sdkChannels.isEmpty()) {
            return;
        }
        sdkChannels.get(0).openGMStore(functionType, activity, iGmTopupCallback);
    }

    /**
     * 通知渠道是否展示协议
     *
     * @param isFlag true 渠道展示协议 false 渠道不展示协议
     */
    @Override
    public void agreementStatus(boolean isFlag) {
        if (sdkChannels == null || sdkChannels.isEmpty()) {
            return;
        }
        // Only the first channel learns whether to show the agreement.
        sdkChannels.get(0).agreementStatus(isFlag);
    }

    /**
     * 说明：获取当前游戏渠道号
     *
     * @return 渠道号
     */
    @Override
    public String sdkChannelNumber() {
        if (sdkChannels == null || sdkChannels.isEmpty()) {
            // Returns an empty string when no channel is present, never null from this guard.
            return "";
        }
        return sdkChannels.get(0).sdkChannelNumber();
    }

    /**
     * 表示当前 所使用的渠道是否支持某方法
     *
     * @param method 方法名
     * @return true 是存在此方法 false 则无此方法
     */
    @Override
    public boolean isSupportMethod(String method) {
        if (sdkChannels == null || sdkChannels.isEmpty()) {
            return false;
        }
        // Answers for the first channel only, the same one that receives the single-target calls.
        return sdkChannels.get(0).isSupportMethod(method);
    }


    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        if (sdkChannels == null || sdkChannels.isEmpty()) {
            return;
        }
        // Lifecycle events go to the first channel only, unlike init, so additional channels never
        // see onCreate or the later events.
        sdkChannels.get(0).onCreate(activity, savedInstanceState);
    }

    @Override
    public void onStart(Activity activity) {
        if (sdkChannels == null || sdkChannels.isEmpty()) {
            return;
        }
        sdkChannels.get(0).onStart(activity);
    }

    @Override
    public void onResume(Activity activity) {
        if (sdkChannels == null || sdkChannels.isEmpty()) {
            return;
        }
        sdkChannels.get(0).onResume(activity);
    }

    @Override
    public void onPause(Activity activity) {
        if (sdkChannels == null || sdkChannels.isEmpty()) {
            return;
        }
        sdkChannels.get(0).onPause(activity);
    }

    @Override
    public void onStop(Activity activity) {
        if (sdkChannels == null || sdkChannels.isEmpty()) {
            return;
        }
        sdkChannels.get(0).onStop(activity);
    }

    @Override
    public void onReStart(Activity activity) {
        if (sdkChannels == null || sdkChannels.isEmpty()) {
            return;
        }
        sdkChannels.get(0).onReStart(activity);
    }

    @Override
    public void onDestroy(Activity activity) {
        if (sdkChannels == null || sdkChannels.isEmpty()) {
            return;
        }
        sdkChannels.get(0).onDestroy(activity);
    }

    @Override
    public void onNewIntent(Intent intent) {
        if (sdkChannels == null || sdkChannels.isEmpty()) {
            return;
        }
        sdkChannels.get(0).onNewIntent(intent);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (sdkChannels == null || sdkChannels.isEmpty()) {
            return;
        }
        sdkChannels.get(0).onSaveInstanceState(outState);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        if (sdkChannels == null || sdkChannels.isEmpty()) {
            return;
        }
        sdkChannels.get(0).onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (sdkChannels == null || sdkChannels.isEmpty()) {
            return;
        }
        sdkChannels.get(0).onConfigurationChanged(newConfig);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (sdkChannels == null || sdkChannels.isEmpty()) {
            return;
        }
        // Activity results reach only the first channel; a result meant for another channel in the
        // list is not delivered to it.
        sdkChannels.get(0).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (sdkChannels == null || sdkChannels.isEmpty()) {
            return;
        }
        sdkChannels.get(0).onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
