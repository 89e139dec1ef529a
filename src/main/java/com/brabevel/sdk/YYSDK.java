/*
 * Serves as the single entry point a host game calls, passing each call on to one or more of three
 * plugin facades: channel (login, payment, account, role reports, store), statistics (event
 * reporting) and ads. Plugin classes are found and registered only in onAppAttachBaseContext, so
 * that method has to run before the others. onApplicationInit and the Activity lifecycle methods
 * fan out to all three facades, while the init methods and most feature calls reach just one.
 * Overloads are split by argument list: the short forms of pay, creatingRole, levelLog and
 * exitGame go to statistics, and the long role/server forms go to the channel plugin. YYSDK keeps
 * no state of its own; all state lives in the facades.
 */
package com.brabevel.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;

import com.brabevel.sdk.base.MWADs;
import com.brabevel.sdk.base.MWChannels;
import com.brabevel.sdk.base.MWStatistics;
import com.brabevel.sdk.base.ReportData;
import com.brabevel.sdk.plugins.PluginFactory;
import com.brabevel.sdk.plugins.YYADs;
import com.brabevel.sdk.plugins.YYChannels;
import com.brabevel.sdk.plugins.YYStatistics;
import com.brabevel.sdk.utils.ClassUtils;
import com.brabevel.yysdk.bean.ADDataBean;
import com.brabevel.yysdk.bean.UserDataBean;
import com.brabevel.yysdk.callback.ADCallBack;
import com.brabevel.yysdk.callback.ADDataCallBack;
import com.brabevel.yysdk.callback.ExitCallBack;
import com.brabevel.yysdk.callback.IGmTopupCallback;
import com.brabevel.yysdk.callback.LoginCallBack;
import com.brabevel.yysdk.callback.PayStatusCallBack;
import com.brabevel.yysdk.callback.ServerCanEnterCallBack;
import com.brabevel.yysdk.constant.FunctionType;

import java.util.HashMap;
import java.util.Set;

public class YYSDK {


    /**
     * Created eagerly when the class loads, so getInstance needs no locking and always returns
     * this same object.
     */
    private static final YYSDK yysdk = new YYSDK();

    public static YYSDK getInstance() {
        return yysdk;
    }

    /**
     * @param activity   活动
     * @param reportData 统计
     */

    public void initChannels(Activity activity, boolean isOpen, ReportData reportData, String... parameter) {
        // Each init method sets up only its own facade, so the host has to call all three; isOpen,
        // reportData and parameter are passed on unchanged.
        YYChannels.getInstance().init(activity, isOpen, reportData, parameter);
    }

    /**
     * @param activity   活动
     * @param reportData 统计
     */

    public void initStatistics(Activity activity, boolean isOpen, ReportData reportData, String... parameter) {
        YYStatistics.getInstance().init(activity, isOpen, reportData, parameter);
    }

    /**
     * @param activity   活动
     * @param reportData 统计
     */

    public void initAD(Activity activity, boolean isOpen, ReportData reportData, String... parameter) {
        YYADs.getInstance().init(activity, isOpen, reportData, parameter);
    }


    /**
     * app初始化方法
     *
     * @param app
     * @param context
     */

    public void onAppAttachBaseContext(Application app, Context context) {
        // Plugins are registered first, then each attachBaseContext is forwarded. A failed
        // registration throws, so the app does not start without its plugins.
        registerPlugin(app);
        // Statistics receives attachBaseContext first here, whereas onApplicationInit and the
        // lifecycle methods go to channels first.
        YYStatistics.getInstance().attachBaseContext(app);
        YYChannels.getInstance().attachBaseContext(app);
        YYADs.getInstance().attachBaseContext(app);

    }

    /**
     * Does not register plugins; that happens only in onAppAttachBaseContext, which the host has
     * to call earlier.
     */
    public void onApplicationInit(Application app, String... parameter) {
        YYChannels.getInstance().onApplicationInit(app, parameter);
        YYStatistics.getInstance().onApplicationInit(app, parameter);
        YYADs.getInstance().onApplicationInit(app, parameter);


    }


    /**
     * 设置多渠道
     *
     * @param mwChannels
     */

    public void addYyChannels(MWChannels mwChannels) {
        // Hands a channel implementation to the channel facade, whose answer then drives
        // isBrabeVelSDK.
        YYChannels.getInstance().addYyChannels(mwChannels);

    }

    /**
     * 返回是否单渠道
     */

    public boolean isBrabeVelSDK() {
        // The channel facade is asked again on every call, so the Activity callbacks below follow
        // whatever this returns at that moment.
        return YYChannels.getInstance().isBrabeVelSDK();
    }

    /**
     * Forwards to channels, statistics, then ads with no try block, so an exception from one
     * facade stops the rest from receiving the call. The same holds for every lifecycle method
     * below.
     */
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        YYChannels.getInstance().onCreate(activity, savedInstanceState);
        YYStatistics.getInstance().onCreate(activity, savedInstanceState);
        YYADs.getInstance().onCreate(activity, savedInstanceState);

    }

    public void onStart(Activity activity) {
        YYChannels.getInstance().onStart(activity);
        YYStatistics.getInstance().onStart(activity);
        YYADs.getInstance().onStart(activity);

    }

    public void onResume(Activity activity) {
        YYChannels.getInstance().onResume(activity);
        YYStatistics.getInstance().onResume(activity);
        YYADs.getInstance().onResume(activity);

    }

    public void onPause(Activity activity) {
        YYChannels.getInstance().onPause(activity);
        YYStatistics.getInstance().onPause(activity);
        YYADs.getInstance().onPause(activity);
    }

    public void onStop(Activity activity) {
        YYChannels.getInstance().onStop(activity);
        YYStatistics.getInstance().onStop(activity);
        YYADs.getInstance().onStop(activity);
    }

    public void onReStart(Activity activity) {
        YYChannels.getInstance().onReStart(activity);
        YYStatistics.getInstance().onReStart(activity);
        YYADs.getInstance().onReStart(activity);
    }

    public void onDestroy(Activity activity) {
        YYChannels.getInstance().onDestroy(activity);
        YYStatistics.getInstance().onDestroy(activity);
        YYADs.getInstance().onDestroy(activity);
    }

    /**
     * 以下回调仅在非YouYiSDK渠道时转发给渠道插件
     *
     * @param intent
     */
    public void onNewIntent(Intent intent) {
        // These Activity callbacks reach only the channel plugin, and only when isBrabeVelSDK() is
        // false. Statistics and ads plugins never get them from here, even though MWADs declares
        // them.
        if (!isBrabeVelSDK()) {
            YYChannels.getInstance().onNewIntent(intent);
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        if (!isBrabeVelSDK()) {
            YYChannels.getInstance().onSaveInstanceState(outState);
        }
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
        if (!isBrabeVelSDK()) {
            YYChannels.getInstance().onRestoreInstanceState(savedInstanceState);
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        if (!isBrabeVelSDK()) {
            YYChannels.getInstance().onConfigurationChanged(newConfig);
        }
    }

    /**
     * When isBrabeVelSDK() returns true the result is dropped here, and no plugin sees
     * requestCode, resultCode or data.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (!isBrabeVelSDK()) {
            YYChannels.getInstance().onActivityResult(requestCode, resultCode, data);
        }

    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (!isBrabeVelSDK()) {
            YYChannels.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * 注册用户统计方法
     *
     * @param wayToRegister
     */

    public void registered(String wayToRegister) {
        // Goes to statistics only; the channel plugin never sees registration reports.
        YYStatistics.getInstance().registered(wayToRegister);
    }

    /**
     * The statistics overload: for example pay("Gem", "g1", "card", true, 600) goes to statistics
     * with an int amount, whereas the twelve-argument pay below goes to the channel plugin with
     * the amount as a String.
     */
    public void pay(String goodsName, String goodsId, String payChannel, boolean isSuccess, int amount) {
        YYStatistics.getInstance().pay(goodsName, goodsId, payChannel, isSuccess, amount);
    }

    /**
     * The one-argument form reports to statistics; the six-argument creatingRole below reports to
     * the channel plugin instead.
     */
    public void creatingRole(String roleName) {
        YYStatistics.getInstance().creatingRole(roleName);
    }

    /**
     * An int-only level goes to statistics; the five-argument levelLog with role and server goes
     * to the channel plugin.
     */
    public void levelLog(int level) {
        YYStatistics.getInstance().levelLog(level);
    }

    /**
     * The map is handed over as is; MWStatistics gives action an empty default, so a plugin that
     * does not override it drops the event.
     */
    public void action(String event, HashMap<String, Object> params) {
        YYStatistics.getInstance().action(event, params);
    }

    /**
     * Answers true for every name without asking any plugin, unlike the MWPlugin default of false.
     */
    public boolean isSupportMethod(String methodName) {
        return true;
    }

    /**
     * The no-argument form goes to statistics; exitGame(ExitCallBack) below goes to the channel
     * plugin.
     */
    public void exitGame() {
        YYStatistics.getInstance().exitGame();
    }

    /**
     * 登录方法
     *
     * @param activity
     */
    public void login(Activity activity, LoginCallBack loginCallBack) {
        // The login result comes back only through loginCallBack; this method returns nothing.
        YYChannels.getInstance().login(activity, loginCallBack);
    }

    /**
     * 支付方法
     *
     * @param cpOrderId    CP订单号
     * @param amount       支付金额
     * @param goodsId      商品ID
     * @param goodsName    商品名称
     * @param roleId       角色ID
     * @param roleName     角色名称
     * @param serverId     服务器ID
     * @param serverName   服务器名称
     * @param level        等级
     * @param extendParams 其他
     */
    public void pay(String cpOrderId, String amount, String goodsId, String goodsName, String roleId, String roleName, String serverId, String serverName, int level, String extendParams, UserDataBean userDataBean, PayStatusCallBack payStatusCallBack) {
        // All twelve values pass through unchanged, and the outcome is reported through
        // payStatusCallBack.
        YYChannels.getInstance().pay(cpOrderId, amount, goodsId, goodsName, roleId, roleName, serverId, serverName, level, extendParams, userDataBean, payStatusCallBack);
    }

    /**
     * 切换账号方法
     */
    public void switchAccountLogin() {
        YYChannels.getInstance().switchAccountLogin();
    }


    /**
     * 角色创建统计
     *
     * @param roleId
     * @param roleName
     * @param serverId
     * @param serverName
     * @param level
     * @param spare
     */

    public void creatingRole(String roleId, String roleName, String serverId, String serverName, int level, String spare) {
        // Role creation with server details goes to the channel plugin, not to statistics.
        YYChannels.getInstance().creatingRole(roleId, roleName, serverId, serverName, level, spare);
    }


    /**
     * 角色进入统计
     *
     * @param roleId
     * @param roleName
     * @param serverId
     * @param serverName
     * @param level
     */

    public void loginRole(String roleId, String roleName, String serverId, String serverName, int level) {
        // Only the channel plugin receives role-entry reports.
        YYChannels.getInstance().loginRole(roleId, roleName, serverId, serverName, level);
    }

    /**
     * 级别统计
     *
     * @param roleId
     * @param roleName
     * @param serverId
     * @param serverName
     * @param level
     */
    public void levelLog(String roleId, String roleName, String serverId, String serverName, int level) {
        YYChannels.getInstance().levelLog(roleId, roleName, serverId, serverName, level);
    }


    /**
     * 获取对应渠道的接入ID
     */

    public String sdkChannelNumber() {
        // Under the MWChannels default a plugin with no override yields an empty string.
        return YYChannels.getInstance().sdkChannelNumber();
    }

    /**
     * 退出游戏的回调
     *
     * @param exitCallBack
     */
    public void exitGame(ExitCallBack exitCallBack) {
        // Only the channel plugin gets this callback; the statistics plugin receives the
        // no-argument exitGame instead.
        YYChannels.getInstance().exitGame(exitCallBack);
    }

    /**
     * 查询服务器是否可进入
     *
     * @param serverId
     * @param serverName
     * @param serverCanEnterCallBack
     */
    public void serverCanEnter(String serverId, String serverName, ServerCanEnterCallBack serverCanEnterCallBack) {
        // The answer arrives through serverCanEnterCallBack; with the MWChannels default the
        // callback is never called.
        YYChannels.getInstance().serverCanEnter(serverId, serverName, serverCanEnterCallBack);
    }

    /**
     * 充值项配置
     *
     * @param functionType     方法枚举
     * @param activity         宿主
     * @param iGmTopupCallback 回调订单接口
     */
    public void openGMStore(FunctionType functionType, Activity activity, IGmTopupCallback iGmTopupCallback) {
        // Goes to the channel plugin; functionType selects the operation and iGmTopupCallback
        // receives order results.
        YYChannels.getInstance().openGMStore(functionType, activity, iGmTopupCallback);
    }


    /**
     * 同意协议以后回传true值，不同意协议以后回传false值
     *
     * @param status
     */

    public void agreementStatus(boolean status) {
        // MWPlugin declares agreementStatus for all plugins, but only the channel facade receives
        // it from here.
        YYChannels.getInstance().agreementStatus(status);
    }


    /**
     * 协议注入
     *
     * @param adDataBean
     * @param adCallBack
     */
    public void protocolAssignment(ADDataBean adDataBean, ADCallBack adCallBack, ADDataCallBack adDataCallBack) {
        // Goes to the ads facade alone, and all three arguments pass through unchanged.
        YYADs.getInstance().protocolAssignment(adDataBean, adCallBack, adDataCallBack);
    }

    /**
     * 广告展示
     *
     * @param adDataBean
     * @param adCallBack
     */
    public void showRewardVideoAd(ADDataBean adDataBean, ADCallBack adCallBack, ADDataCallBack adDataCallBack) {
        // Ad results come back through adCallBack and adDataCallBack, not as a return value.
        YYADs.getInstance().showRewardVideoAd(adDataBean, adCallBack, adDataCallBack);
    }

    /**
     * 加载插件
     */
    private void registerPlugin(Application app) {

        try {
            // Each interface type is matched against the class names found under the package
            // "com.brabevel.sdk.routers".
            Class[] classes = new Class[]{MWChannels.class, MWStatistics.class, MWADs.class};
            // The class names are gathered once and the same set is reused for each interface.
            Set<String> classNamesSet = ClassUtils.getFileNameByPackageName(app, "com.brabevel.sdk.routers");
            // Registration runs in the order channels, statistics, ads; an exception for one
            // interface skips those after it.
            for (Class aClass : classes) {
                PluginFactory.registerPlugin(aClass, classNamesSet);
            }

        } catch (IllegalAccessException | InstantiationException |
                ClassNotFoundException | PackageManager.NameNotFoundException e) {
            // A plugin that cannot be registered fails the start rather than leaving it without
            // its plugins.
            throw new IllegalStateException(e);
        }

    }


}
