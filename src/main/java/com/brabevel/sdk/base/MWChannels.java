/*
 * Defines the contract for a channel plugin. login, pay and switchAccountLogin are abstract, so
 * every implementation has to provide them. The other methods, including role reports, server
 * checks, the store and the Activity callbacks, default to doing nothing. YYSDK sends these calls
 * here through YYChannels.
 */
package com.brabevel.sdk.base;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.brabevel.yysdk.bean.UserDataBean;
import com.brabevel.yysdk.callback.IGmTopupCallback;
import com.brabevel.yysdk.callback.LoginCallBack;
import com.brabevel.yysdk.callback.PayStatusCallBack;
import com.brabevel.yysdk.callback.ServerCanEnterCallBack;
import com.brabevel.yysdk.constant.FunctionType;

public interface MWChannels extends MWPlugin {


    /**
     * 获取对应渠道的接入ID
     */

    default String sdkChannelNumber() {
        // An empty string is what YYSDK.sdkChannelNumber returns for any plugin that keeps this
        // default.
        return "";
    }

    void login(Activity activity, LoginCallBack loginCallBack);

    /**
     * Unlike MWStatistics.pay, the amount here is a String and comes with role, server and user
     * data.
     */
    void pay(String cpOrderId, String amount, String goodsId, String goodsName, String roleId, String roleName, String serverId, String serverName, int level, String extendParams, UserDataBean userDataBean, PayStatusCallBack payStatusCallBack);

    void switchAccountLogin();

    /**
     * With the default, role creation, entry and level reports from YYSDK are silently dropped.
     */
    default void creatingRole(String roleId, String roleName, String serverId, String serverName, int level, String spare) {

    }


    default void loginRole(String roleId, String roleName, String serverId, String serverName, int level) {

    }

    default void levelLog(String roleId, String roleName, String serverId, String serverName, int level) {

    }


    default void onSaveInstanceState(Bundle outState) {
    }

    default void onRestoreInstanceState(Bundle savedInstanceState) {
    }

    default void onConfigurationChanged(Configuration newConfig) {
    }


    /**
     * YYSDK calls this and the other Activity callbacks only while isBrabeVelSDK() is false.
     */
    default void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    default void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    default void onNewIntent(Intent intent) {

    }

    /**
     * The default never calls serverCanEnterCallBack, so the caller gets no answer unless a plugin
     * overrides this.
     */
    default void serverCanEnter(String serverId, String serverName, ServerCanEnterCallBack serverCanEnterCallBack) {

    }



    default void openGMStore(FunctionType functionType, Activity activity, IGmTopupCallback iGmTopupCallback) {

    }
}
