/*
 * Runs the Unity player activity and bridges calls from Unity scripts to the FastMixSDK channel
 * SDK, sending results back to Unity through UnitySendMessage. onCreate makes the window full
 * screen and then calls initSDK. initSDK registers the Unity listener, starts the SDK and sets
 * hasExt from the asset list. extendFunc and notifyNative read hasExt to decide whether FastExt is
 * called. Calls that touch the UI or the channel are posted to the UI thread or the SDK main
 * thread, while queries run and return on the caller's thread. Each lifecycle callback is also
 * forwarded to FastMixSDK.
 */
package com.evvonor.bridge;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import com.fast.ext.FastExt;
import com.fast.mixsdk.FastMixSDK;
import com.fast.mixsdk.impl.EvvoNorImpl;
import com.fast.mixsdk.model.EvvoNorParams;
import com.fast.mixsdk.model.pay.FastPayParams;
import com.fast.mixsdk.model.user.FastGameData;
import com.fast.mixsdk.plugin.FastPay;
import com.fast.mixsdk.plugin.FastPermission;
import com.fast.mixsdk.plugin.FastUser;
import com.fast.mixsdk.utils.FastUtils;
import com.fast.mixsdk.utils.Logger;
import com.fast.mixsdk.widget.webview.FastWebViewManager;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.io.IOException;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class FastUnityContext extends UnityPlayerActivity {

    public static final String TAG = "FastUnityContext";
    public static final String CALLBACK_GAMEOBJECT_NAME = "(evvonor_callback)";//Unity中的(evvonor_callback)脚本上的指定GameObject
    public static final String CALLBACK_NOR_RESULT = "OnAndroidResult";//Unity中的(evvonor_callback)脚本上的接收方法

    /**
     * Set once in initSDK, and true only when fast_ext_config.xml is among the top-level assets;
     * it stays false if listing the assets throws. No FastExt call is made while it is false.
     */
    private boolean hasExt = false;

    /**
     * 设置Web配置
     *
     * @param config 配置
     */
    public void setWebViewConfig(String config){
        // Unity invokes these bridge methods off the Android UI thread, so web view work is posted
        // to the UI thread and the method returns before it runs.
        this.runOnUiThread(() -> {
            Logger.w(TAG, "call setWebViewConfig"+config);
            FastWebViewManager.INSTANCE.setConfig(config);
        });
    }

    /**
     * 打开web窗口
     */
    public void createWebView() {
        this.runOnUiThread(() -> {
            Logger.w(TAG, "call createWebView on UI Thread");
            FastWebViewManager.INSTANCE.show(this);
        });

    }


    /**
     * 授权
     */
    public void requestPermissions(String permission) {
        // The outcome reaches Unity later, through sendCallback to OnAndroidResult, not as a
        // return value.
        this.runOnUiThread(() -> FastPermission.Companion.getInstance().requestPermissionsFromUnity(FastUnityContext.this
                , permission, result -> {
                    sendCallback(CALLBACK_NOR_RESULT, result);
                }));
    }

    /**
     * 判断是否有授权
     */
    public boolean checkPermission(String permission) {
        // Unlike requestPermissions, this runs on the caller's thread and answers at once.
        return FastPermission.Companion.getInstance().checkPermission(this, permission);
    }

    /**
     * 缓存数据
     */
    private void cacheData(int type, String data) {
        try {
            Logger.w("123", "中间层cacheData,"+data);
            // Only event codes 1201 and 1401 are cached; for example, notifyNative(1201, json)
            // stores json under the EvvoNor_Server_List channel cache key. Any other code stores
            // nothing here but is still forwarded by notifyNative, and exceptions are swallowed so
            // forwarding goes on.
            switch (type){
                //上报区服列表
                case 1201:
                    Logger.w("123", "中间层cacheData,缓存区服列表");
                    FastMixSDK.getInstance().setChannelCache("EvvoNor_Server_List", data);
                    break;
                //上报游戏服务器
                case 1401:
                    Logger.w("123", "中间层cacheData,缓存登录游戏服数据");
                    FastMixSDK.getInstance().setChannelCache("EvvoNor_Login_Server", data);
                    break;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 与Unity进行通讯，将请求的结果发送给Unity
     *
     * @param funcName: Java层进行通讯的脚本中定义的方法
     * @param msg
     */
    public void sendCallback(String funcName, String msg) {
        // A null message becomes the empty string, so Unity always receives a string argument.
        if (msg == null) {
            msg = "";
        }
        UnityPlayer.UnitySendMessage(FastUnityContext.CALLBACK_GAMEOBJECT_NAME, funcName, msg);
    }

    /**
     * 初始化SDK
     */
    public void initSDK(Bundle savedInstanceState) {
        // The listener is registered before init, so it is already in place when init runs.
        FastMixSDK.getInstance().setSDKListener(new UnityEvvoNorListener(this));
        FastMixSDK.getInstance().init(this);
        // onCreate is forwarded after init, and the saved instance state is handed on as well.
        FastMixSDK.getInstance().onCreate(savedInstanceState);
        try {
            // list("") returns only the names at the asset root, so a config file inside a
            // subfolder does not set hasExt.
            String[] fileNames = FastMixSDK.getInstance().getContext().getAssets().list("");
            hasExt = FastUtils.contain(fileNames, "fast_ext_config.xml");
        } catch (IOException e) {
            Log.w(TAG,e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * 获取新版初始化地址
     */
    public String getInitUrl() {
        // Reads the value directly, without the contains check that getEvvoNorParam does.
        return EvvoNorImpl.getInstance().getSDKParams().getString("Fast_Init_Url");
    }

    /**
     * 获取中心服地址
     */
    public String getFastCenterDomain() {
        // Like getInitUrl, this and getFastRoleDomain read EvvoNorImpl's parameters, not
        // FastMixSDK's as getEvvoNorParam does.
        return EvvoNorImpl.getInstance().getSDKParams().getString("Fast_Center_Domain");
    }

    /**
     * 获取角色服地址
     */
    public String getFastRoleDomain() {
        return EvvoNorImpl.getInstance().getSDKParams().getString("Fast_Role_Domain");
    }

    /**
     * 结果封装
     */
    private String getResultString(int code, String msg) {
        // Builds a two-key JSON string; for example, (0, "ok") gives {"code":0,"msg":"ok"}. With a
        // null msg, Android's JSONObject.put removes the key, giving {"code":0}.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("code", code);
            jsonObject.put("msg", msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * 解析支付参数
     */
    private FastPayParams parsePayParams(String data) {
        FastPayParams mMuyuPayParams = null;
        try {
            // Every key is required: a missing key or a wrong type makes getString or getInt
            // throw. The exception is caught, so the object comes back filled only up to the first
            // bad key, and it is null only if the constructor itself threw.
            mMuyuPayParams = new FastPayParams();
            JSONObject jsonObject = new JSONObject(data);
            mMuyuPayParams.setProductId(jsonObject.getString("productId"));
            mMuyuPayParams.setProductName(jsonObject.getString("productName"));
            mMuyuPayParams.setProductDesc(jsonObject.getString("productDesc"));
            mMuyuPayParams.setPrice(jsonObject.getInt("price"));
            mMuyuPayParams.setBuyNum(jsonObject.getInt("buyNum"));
            mMuyuPayParams.setCoinNum(jsonObject.getInt("coinNum"));
            mMuyuPayParams.setServerId(jsonObject.getString("serverId"));
            // serverId is read twice: once stored as given, and once passed through
            // FastUtils.getGameServerId.
            mMuyuPayParams.setGameServerId(FastUtils.getGameServerId(jsonObject.getString("serverId")));
            mMuyuPayParams.setServerName(jsonObject.getString("serverName"));
            mMuyuPayParams.setRoleId(jsonObject.getString("roleId"));
            mMuyuPayParams.setRoleName(jsonObject.getString("roleName"));
            mMuyuPayParams.setRoleLevel(jsonObject.getInt("roleLevel"));
            mMuyuPayParams.setVip(jsonObject.getString("vip"));
            mMuyuPayParams.setOrderID(jsonObject.getString("orderId"));
            mMuyuPayParams.setCpExtra(jsonObject.getString("cpExtra"));
            // extension must be a nested JSON object; a string value makes getJSONObject throw.
            mMuyuPayParams.setExtension(jsonObject.getJSONObject("extension"));
            Logger.w("123", "中间层parsePayParams="+mMuyuPayParams);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("EvvoNor", "解析支付参数失败");
        }
        return mMuyuPayParams;
    }

    /**
     * 解析角色数据
     */
    private FastGameData parseGameData(String data) {
        // Created outside the try, so the result is never null. Only JSONException is caught, so
        // any other exception propagates to submitExtraData.
        FastGameData mMuyuGameData = new FastGameData();
        try {
            JSONObject jsonObject = new JSONObject(data);
            mMuyuGameData.setDataType(jsonObject.getInt("dataType"));
            mMuyuGameData.setRoleId(jsonObject.getString("roleId"));
            mMuyuGameData.setRoleName(jsonObject.getString("roleName"));
            // roleLevel is read as a string here but as an int in parsePayParams. getString turns
            // a number into its text, so 5 becomes "5".
            mMuyuGameData.setRoleLevel(jsonObject.getString("roleLevel"));
            mMuyuGameData.setServerId(jsonObject.getString("serverId"));
            mMuyuGameData.setGameServerId(FastUtils.getGameServerId(jsonObject.getString("serverId")));
            mMuyuGameData.setServerName(jsonObject.getString("serverName"));
            mMuyuGameData.setMoneyNum(jsonObject.getInt("moneyNum"));
            mMuyuGameData.setCreateRoleTime(jsonObject.getString("createRoleTime"));
            mMuyuGameData.setPower(jsonObject.getLong("power"));
            mMuyuGameData.setVipLevel(jsonObject.getString("vip"));

            mMuyuGameData.setProfessionId(jsonObject.getString("professionId"));
            mMuyuGameData.setProfession(jsonObject.getString("profession"));
            mMuyuGameData.setGender(jsonObject.getString("gender"));
            mMuyuGameData.setPartyId(jsonObject.getString("partyId"));
            mMuyuGameData.setPartyName(jsonObject.getString("partyName"));
            mMuyuGameData.setPartyRoleId(jsonObject.getString("partyRoleId"));
            mMuyuGameData.setPartyRoleName(jsonObject.getString("partyRoleName"));

            // If friends holds a JSON array or object, getString returns its JSON text.
            mMuyuGameData.setJsonFriend(jsonObject.getString("friends"));
            Logger.w("123", "中间层parseGameData="+mMuyuGameData);

        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("EvvoNor", "解析提交扩展参数失败");
        }
        return mMuyuGameData;
    }

    /**
     * 处理商品列表
     */
    public void dealProductList(String data) {
        FastUser.getInstance().dealProductList(data);
    }

    /**
     * 获取渠道ID
     */
    public String getChannelId() {
        return FastMixSDK.getInstance().getChannelID();
    }


    //---------------------------------------标准接口-----------------------------------------------

    /**
     * 登录
     */
    public void login() {
        FastUser.getInstance().login();
    }

    /**
     * 提交用户数据
     */
    public void submitExtraData(String data) {
        // Parsing happens on the calling thread; only the SDK call moves to the main thread.
        FastGameData fastGameData = parseGameData(data);
        FastMixSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                FastUser.getInstance().submitExtraData(fastGameData);
            }
        });

    }

    /***
     * 设置登录扩展数据
     * @param extension 扩展数据
     */
    public void setLoginExtension(String extension) {
        FastUser.getInstance().setLoginExtension(extension);
    }

    /**
     * 支付
     */
    public void pay(String data) {
        // The parsed parameters, possibly partly filled or null, go to FastPay unchanged.
        final FastPayParams muYuanPayParams = parsePayParams(data);
        FastMixSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                FastPay.getInstance().pay(muYuanPayParams);
            }
        });

    }

    /**
     * 登出
     */
    public void logout() {
        FastMixSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                FastUser.getInstance().logout();
            }
        });
    }

    /**
     * 是否支持登出
     */
    public boolean isSupportLogout() {
        // Each isSupport method asks FastUser whether it reports the matching method name, so
        // Unity can check before calling logout, switchLogin or exit.
        return FastUser.getInstance().hasMethod("logout");
    }

    /**
     * 切换
     */
    public void switchLogin() {
        FastMixSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                FastUser.getInstance().switchLogin();
            }
        });
    }

    /**
     * 是否支持切换
     */
    public boolean isSupportSwitchLogin() {
        return FastUser.getInstance().hasMethod("switchLogin");
    }

    /**
     * 退出游戏
     */
    public void exit() {
        FastMixSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                FastUser.getInstance().exit();
            }
        });
    }

    /**
     * 是否支持退出游戏
     */
    public boolean isSupportExit() {
        return FastUser.getInstance().hasMethod("exit");
    }

    /**
     * 获取渠道自定义扩展数据
     */
    public String getSDKExtension() {
        return FastUser.getInstance().getSDKExtension();
    }

    /**
     * 获取子渠道
     */
    public String getSubChannelId() {
        return FastMixSDK.getInstance().getSubChannelID();
    }

    /**
     * 获取SDK初始化参数值
     */
    public String getEvvoNorParam(String key) {
        // A missing key logs a warning and returns "", so this lookup path never returns null for
        // an absent key.
        EvvoNorParams sdkParams = FastMixSDK.getInstance().getSDKParams();
        if (sdkParams.contains(key)) {
            return sdkParams.getString(key);
        } else {
            Log.w(TAG, "查找的参数在配置文件中不存在，key=" + key);
        }
        return "";
    }

    /**
     * 调用插件方法，不反回数据
     */
    public void callPluginFunc(String pluginName, String function, final Object... params) {
        // Runs later on the UI thread, with nothing returned. The WithReturn variant below runs on
        // the caller's thread because it has to answer at once.
        this.runOnUiThread(() -> PluginsFunc.getInstance().callPluginFunc(pluginName, function, params));
    }

    /**
     * 调用插件方法，需要反回数据
     */
    public String callPluginFuncWithReturn(String pluginName, String function, final Object... params) {
        return PluginsFunc.getInstance().callPluginFuncWithReturn(pluginName, function, params);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置允许刘海屏使用区域
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Display cutout mode exists only from API 28 (P), so older devices skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }
        //设置全屏
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_IMMERSIVE
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
        );
        // 隐藏actionbar
        if (getActionBar() != null) {
            getActionBar().hide();
        }

        // The SDK starts last, after the window flags and the action bar have been set.
        initSDK(savedInstanceState);
    }

    /**
     * Returns null when hasExt is false or on any exception, including params text that is not a
     * JSON object. Each key is logged first; for example, {"a":1} logs "a=1". Otherwise the result
     * comes from FastExt.callChannelExt.
     */
    public String extendFunc(String method, String params) {
    	Logger.w(TAG, "method=" + method + "  params=" + params);
        if (!hasExt) {
            Logger.w(TAG, "Not have class 'FastExt' in this package");
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject(params);
            Iterator<String> iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                String k = iterator.next();
                Logger.w(TAG, k + "=" + jsonObject.getString(k));
            }
            return FastExt.getInstance().callChannelExt(method, jsonObject);
        } catch (Exception e) {
            Log.w(TAG, Log.getStackTraceString(e));
            Log.w(TAG, "On Exception: method=" + method + " params=" + params);
            return null;
        }
    }

    /**
     * Order: cache the data, then notify FastUser, then FastExt if hasExt is true. An exception
     * from FastUser skips FastExt. The result is always null.
     */
    public String notifyNative(int event, String custom) {
        cacheData(event, custom);
        try {
            FastUser.getInstance().notifyNative(event, custom);
            if (hasExt) {
                FastExt.getInstance().notifyNative(event, custom);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // super is not called, so activity results go only to the SDK.
        FastMixSDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the back key does not finish the activity here; the SDK decides
        // what happens.
        FastMixSDK.getInstance().onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        FastMixSDK.getInstance().onConfigurationChanged(newConfig);
    }

    @Override
    protected void onDestroy() {
        // The SDK is torn down before the activity itself. onPause, onStop and the other callbacks
        // likewise notify the SDK first, while onConfigurationChanged calls super first.
        FastMixSDK.getInstance().onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        FastMixSDK.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onPause() {
        FastMixSDK.getInstance().onPause();
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Permission results go only to the SDK, with no super call.
        FastMixSDK.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onRestart() {
        FastMixSDK.getInstance().onRestart();
        super.onRestart();
    }

    @Override
    protected void onResume() {
        FastMixSDK.getInstance().onResume();
        super.onResume();
    }

    @Override
    protected void onStart() {
        FastMixSDK.getInstance().onStart();
        super.onStart();
    }

    @Override
    protected void onStop() {
        FastMixSDK.getInstance().onStop();
        super.onStop();
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        FastMixSDK.getInstance().onWindowFocusChanged(hasFocus);
        super.onWindowFocusChanged(hasFocus);

    }

}
