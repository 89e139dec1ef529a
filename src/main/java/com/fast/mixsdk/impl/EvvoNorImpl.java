/*
 * Holds one shared SDK core that loads developer parameters and meta-data through PluginUtils and
 * passes events out to three listener lists: application listeners built from the
 * Fast_Game_Application meta-data class, activity lifecycle callbacks, and result listeners. The
 * expected order is onAppAttachBaseContext, which loads the configuration and creates the game
 * application listener, then onAppCreate, then beforeInit with the host activity. beforeInit
 * registers the permission-handling callback and the state-101 plugin starter, then calls init.
 * Results passed to onResult reach every listener on the main thread, and the extension pairs of
 * states 111 and 171 are stored in the channel cache that getChannelCache reads.
 */
package com.fast.mixsdk.impl;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.fast.mixsdk.FastMixSDK;
import com.fast.mixsdk.adapter.FastActivityCallbackAdapter;
import com.fast.mixsdk.constants.Constants;
import com.fast.mixsdk.interfaces.IActivityCallback;
import com.fast.mixsdk.interfaces.IFastApplication;
import com.fast.mixsdk.interfaces.IEvvoNor;
import com.fast.mixsdk.interfaces.IEvvoNorCallback;
import com.fast.mixsdk.model.FastChannelCache;
import com.fast.mixsdk.model.EvvoNorParams;
import com.fast.mixsdk.plugin.FastAD;
import com.fast.mixsdk.plugin.FastBugly;
import com.fast.mixsdk.plugin.FastHtp;
import com.fast.mixsdk.plugin.FastPay;
import com.fast.mixsdk.plugin.FastUser;
import com.fast.mixsdk.plugin.FastYKAudio;
import com.fast.mixsdk.plugin.FastYKNotch;
import com.fast.mixsdk.plugin.FastYKPush;
import com.fast.mixsdk.utils.FastUtils;
import com.fast.mixsdk.utils.PermissionUtil;
import com.fast.mixsdk.utils.PluginUtils;
import com.fast.mixsdk.widget.PermissionActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class EvvoNorImpl implements IEvvoNor {
    private static final String TAG = "MYSDKImpl";


    /** 初始化时传入的Activity */
    private Activity mActivity;
    /** 应用的Application */
    private Application mApplication;
    /** 总Application的生命周期回调对象 */
    private ArrayList<IFastApplication> mApplicationCallbacks;
    /** 总Activity的生命周期回调对象 */
    private ArrayList<IActivityCallback> mActivityCallbacks;
    /** 回调对象 */
    private ArrayList<IEvvoNorCallback> mSDKCallbacks;
    /** 主线程中创建的Handler。 */
    private final Handler mMainThreadHandler;
    /** 开发者信息  */
    private EvvoNorParams mDeveloperInfo;

    /** 相关渠道的缓存信息 */
    private FastChannelCache mChannelCache;
    /** 是否调用了Application */
    private boolean isCalledApplication;
    /**
     * The first getInstance call creates it through the private constructor, and every later call
     * returns the same object.
     */
    public static EvvoNorImpl instance;

    /**
     * Meta-data bundle loaded together with the parameters; onAppAttachBaseContext reads the
     * Fast_Game_Application entry from it.
     */
    private Bundle mMetaData;

    /**
     * Permissions still denied after the last request-code-170 result; stays null until that
     * result first arrives, and the 180 branch checks it again.
     */
    private String[] permissions = null;

    /** Starts pay and the other plugins on 101; registered by beforeInit. */
    private IEvvoNorCallback mInitCallback;

    /**
     * beforeInit adds this to mActivityCallbacks, so the permission and activity results the host
     * forwards reach it. It keeps reopening PermissionActivity while anything is denied and runs
     * beforeInit again once everything is granted.
     */
    private IActivityCallback mActivityCallback = new FastActivityCallbackAdapter() {

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

            // Only request code 170 is handled here; other codes are left to the other registered
            // callbacks.
            if (requestCode == 170) {

                // 所有权限申请结果返回
                String[] allPermissions = PermissionUtil.getPermissions(getSDKParams().getString("permissions"));
                // Narrows the full list from the permissions SDK parameter to the entries still
                // denied, and saves it for the 180 branch below.
                EvvoNorImpl.this.permissions = PermissionUtil.getPermissionsDenied(allPermissions);

                boolean permissionState = PermissionUtil.checkPermission(mActivity, EvvoNorImpl.this.permissions);

                // Running beforeInit again adds no duplicate listeners, because both setters skip
                // objects already present, but it does call init and FastUser init a second time.
                if (!permissionState) {
                    requestPermission();
                } else {
                    beforeInit(mActivity);
                }

            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {

            // Code 180 rechecks the denied list saved by the 170 branch; it does not read the
            // permissions parameter again.
            if (requestCode == 180) {
                boolean permissionState = PermissionUtil.checkPermission(mActivity, EvvoNorImpl.this.permissions);
                if (!permissionState) {
                    requestPermission();
                } else {
                    beforeInit(mActivity);
                }
            }

        }
    };


    /**
     * 构造函数
     */
    private EvvoNorImpl() {
        // Bound to the main looper, so runOnMainThread delivers onResult calls on the UI thread
        // even when they start on a worker thread.
        mMainThreadHandler = new Handler(Looper.getMainLooper());
        mSDKCallbacks = new ArrayList<IEvvoNorCallback>();
        // The setters replace both lists with copies on every add, so a dispatch loop already
        // running keeps iterating the list it started with.
        mActivityCallbacks = new ArrayList<IActivityCallback>(2);
        mApplicationCallbacks = new ArrayList<IFastApplication>(2);
        mChannelCache = new FastChannelCache();
    }

    public static EvvoNorImpl getInstance() {


        if (instance == null) {
            instance = new EvvoNorImpl();
        }
        return instance;

    }

    //region private Method

    /**
     * 根据key获取开发者meta中填入的value
     * @param key key
     * @return value
     */
    private String getStringFromDeveloperConfig(String key) {
        // Returns an empty string rather than null when the parameters are not loaded yet or the
        // key is absent, so callers such as isLandscape can call equalsIgnoreCase without a null
        // check.
        if (mDeveloperInfo != null && mDeveloperInfo.contains(key)) {
            return mDeveloperInfo.getString(key);
        }

        return "";
    }

    /**
     * 根据包名构建自定义的IFastApplication对象
     * @param application
     *            Application对象
     * @param classPath
     *            全路径类名如:com.unity3d.WorldApplication
     * @return IFastApplication实例
     */
    private IFastApplication newApplicationInstance(Application application, String classPath) {

        IFastApplication applicationAgent = null;
        // A null or empty class name gives null, and onAppAttachBaseContext then logs the failure
        // instead of adding a listener.
        if (classPath == null || TextUtils.isEmpty(classPath)) {
            return applicationAgent;
        }
        // A leading dot marks a name relative to com.fast.mixsdk; for example ".game.MyApp"
        // becomes "com.fast.mixsdk.game.MyApp".
        if (classPath.startsWith(".")) {
            classPath = "com.fast.mixsdk" + classPath;
        }

        try {
            Class<?> clazz = Class.forName(classPath);
            // Needs a no-argument constructor it can reach; the application argument is not passed
            // to it. Load and instantiation errors are printed and give null, while a class that
            // does not implement IFastApplication throws ClassCastException, which is not among
            // the caught types.
            applicationAgent = (IFastApplication) clazz.newInstance();

        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return applicationAgent;
    }


    /**
     * 请求权限
     */
    private void requestPermission() {

        // Opens PermissionActivity from the stored activity, so mActivity must already be set by
        // beforeInit.
        Intent intent = new Intent();
        intent.setClass(mActivity, PermissionActivity.class);
        mActivity.startActivity(intent);
    }
    //endregion private Method


    //region override Method


    @Override
    public void beforeInit(Activity activity) {
        // A null activity is reported as state 102 through onResult and stops here, before any
        // field or listener is set.
        if (activity == null) {
            FastMixSDK.getInstance().onResult(102, "activity is null!");
            return;
        }


        this.mActivity = activity;
        setActivityCallback(this.mActivityCallback);

        FastUtils.getApkVersionCode(this.mActivity);
        FastUtils.getApkVersionName(this.mActivity);

        // Built on the first call only: setSDKListener ignores the same object, so re-entering
        // beforeInit does not add another 101 handler.
        if (mInitCallback == null) mInitCallback = new IEvvoNorCallback() {
            @Override
            public void onResult(int stateCode, String msg) {

                // Only state 101 starts the plugins: pay always, then each optional plugin whose
                // id PluginUtils reports as supported, in the order 6, 5, 7, 8, 9, 10. It runs on
                // the main thread because onResult posts each listener call.
                if (101 == stateCode) {
                    // 支付
                    FastPay.getInstance().init();
                    // 云控推送
                    if (PluginUtils.getInstance().isSupportPlugin(6)) {
                        FastYKPush.getInstance().init();
                    }
                    // 语音
                    if (PluginUtils.getInstance().isSupportPlugin(5)) {
                        FastYKAudio.getInstance().init();
                    }

                    if (PluginUtils.getInstance().isSupportPlugin(7)) {
                        FastYKNotch.getInstance().init();
                    }
                    if (PluginUtils.getInstance().isSupportPlugin(8)) {
                        FastBugly.getInstance().init();
                    }
                    if (PluginUtils.getInstance().isSupportPlugin(9)) {
                        FastHtp.getInstance().init();
                    }

                    if (PluginUtils.getInstance().isSupportPlugin(10)) {
                        FastAD.getInstance().init();
                    }
                }

            }
        };
        // Registered before init, so the plugin starter is already in place when init starts the
        // user module.
        setSDKListener(mInitCallback);

        // init skips reloading parameters when onAppAttachBaseContext has already run, then starts
        // FastUser.
        init(mActivity);
    }

    @Override
    public String getAppID() {
        // Like every getter built on getStringFromDeveloperConfig, gives "" when the key is
        // missing or the parameters are not loaded.
        return getStringFromDeveloperConfig("FAST_APPID");
    }

    @Override
    public String getAppKey() {
        return getStringFromDeveloperConfig("FAST_APPKEY");
    }

    @Override
    public String getAppSecreteKey() {
        return getStringFromDeveloperConfig("FAST_APP_SECRETE_KEY");
    }

    @Override
    public Application getApplication() {
        return mApplication;
    }

    @Override
    public <T> T getChannelCache(String key) {
        // Reads values stored by setChannelCache, including the extension pairs that onResult
        // caches for states 111 and 171.
        return mChannelCache.get(key);
    }

    @Override
    public String getChannelID() {
        return getStringFromDeveloperConfig("FAST_CHANNELID");
    }

    @Override
    public String getChannelName() {
        return getStringFromDeveloperConfig("FAST_CHANNEL_NAME");
    }

    @Override
    public String getChannelSDKVersion() {
        return getStringFromDeveloperConfig("FAST_CHANNEL_VERSION");
    }

    @Override
    public String getChannelSDKVersionCode() {
        return getStringFromDeveloperConfig("FAST_CHANNEL_VERSIONCODE");
    }

    @Override
    public String getChannelTag() {
        return getStringFromDeveloperConfig("FAST_CHANNEL_TAG");
    }

    @Override
    public Activity getContext() {
        return this.mActivity;
    }

    @Override
    public String getEvvoNorVersion() {
        return "2.0.2";
    }

    @Override
    public int getEvvoNorVersionCode() {
        return Constants.SDK_VERSION_CODE;
    }

    @Override
    public String getGameName() {
        return getStringFromDeveloperConfig("gameName");
    }

    /**
     * Returns the list in place at the moment of the call; setSDKListener swaps in a new list on
     * each add, so a reference taken earlier does not see listeners added later.
     */
    public ArrayList<IEvvoNorCallback> getSDKCallback() {
        return mSDKCallbacks;
    }

    @Override
    public EvvoNorParams getSDKParams() {
        // Null until onAppAttachBaseContext or init loads the parameters.
        return mDeveloperInfo;
    }

    @Override
    public String getSubChannelID() {
        return getStringFromDeveloperConfig("FAST_SUB_CHANNELID");
    }

    @Override
    public String getSubChannelName() {
        return getStringFromDeveloperConfig("FAST_SUBCHANNEL_NAME");
    }

    @Override
    public void init(Activity activity) {

        // isCalledApplication is set at the end of onAppAttachBaseContext, which has already
        // loaded plugin info, parameters and meta-data from the base context; when that path has
        // not run, they are loaded here from the activity instead.
        if (!isCalledApplication) {
            PluginUtils.getInstance().loadPluginInfo(activity);
            mDeveloperInfo = PluginUtils.getInstance().getSDKParams(activity);
            mMetaData = PluginUtils.getInstance().getMetaData(activity);
        }

        FastUser.getInstance().init();

    }

    @Override
    public boolean isLandscape() {
        // True only for "landscape" in any letter case; a missing key gives "" and therefore
        // false.
        return getStringFromDeveloperConfig("isLandscape")
                .equalsIgnoreCase("landscape");
    }

    @Override
    public boolean isLogEnable() {
        // Logging is on only when LOG_ENABLE is "1"; any other value or a missing key turns it
        // off.
        return getStringFromDeveloperConfig("LOG_ENABLE")
                .equalsIgnoreCase("1");
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (this.mActivityCallbacks != null) {
            for (IActivityCallback callback : this.mActivityCallbacks) {
                callback.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onAppAttachBaseContext(Application application, Context base) {
        this.mApplication = application;
        // Clears earlier listeners so that a repeated attach does not keep duplicates.
        mApplicationCallbacks.clear();

        // Loads from base, the context being attached, because the application passed in is still
        // being set up at this point.
        PluginUtils.getInstance().loadPluginInfo(base);
        mDeveloperInfo = PluginUtils.getInstance().getSDKParams(base);
        mMetaData = PluginUtils.getInstance().getMetaData(base);


        // 获取Application对象
        if (mMetaData.containsKey("Fast_Game_Application")) {
            String gameApplicationClassName = mMetaData
                    .getString("Fast_Game_Application");
            IFastApplication gameApplicationCallback = newApplicationInstance(application,
                    gameApplicationClassName);

            if (gameApplicationCallback != null) {
                Log.e(TAG, "add a game application listener:" + gameApplicationClassName);
                mApplicationCallbacks.add(gameApplicationCallback);
            } else {
                Log.e(TAG, "add a game application listener failed");
            }
        }

        // 分发attachBaseContext回调
        for (IFastApplication callback : mApplicationCallbacks) {
            callback.onProxyAttachBaseContext(base);
        }

        // Set only after loading and dispatch have finished; from then on init no longer reloads
        // the configuration.
        isCalledApplication = true;
    }


    @Override
    public void onAppConfigurationChanged(Application application, Configuration newConfig) {

        for (IFastApplication callback : mApplicationCallbacks) {
            callback.onProxyConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onAppCreate(Application app) {
        // Listeners added in onAppAttachBaseContext receive onProxyCreate; without
        // Fast_Game_Application meta-data the list is empty and only mApplication is stored.
        this.mApplication = app;
        for (IFastApplication callback : mApplicationCallbacks) {
            callback.onProxyCreate();
        }
    }

    @Override
    public void onBackPressed() {
        if (this.mActivityCallbacks != null) {
            for (IActivityCallback callback : this.mActivityCallbacks) {
                callback.onBackPressed();
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (this.mActivityCallbacks != null) {
            for (IActivityCallback callback : this.mActivityCallbacks) {
                callback.onConfigurationChanged(newConfig);
            }
        }
    }

    /**
     * Like the other lifecycle methods here, dispatches synchronously on the caller's thread, in
     * registration order, over the list held when the loop starts.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (this.mActivityCallbacks != null) {
            for (IActivityCallback callback : this.mActivityCallbacks) {
                callback.onCreate(savedInstanceState);
            }
        }
    }

    @Override
    public void onDestroy() {
        if (this.mActivityCallbacks != null) {
            for (IActivityCallback callback : this.mActivityCallbacks) {
                callback.onDestroy();
            }
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        if (this.mActivityCallbacks != null) {
            for (IActivityCallback callback : this.mActivityCallbacks) {
                callback.onNewIntent(intent);
            }
        }
    }

    @Override
    public void onPause() {
        if (this.mActivityCallbacks != null) {
            for (IActivityCallback callback : this.mActivityCallbacks) {
                callback.onPause();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The internal mActivityCallback is among the callbacks called, so request code 170
        // arriving here drives the permission re-request loop.
        if (this.mActivityCallbacks != null) {
            for (IActivityCallback callback : this.mActivityCallbacks) {
                callback.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    @Override
    public void onRestart() {
        if (this.mActivityCallbacks != null) {
            for (IActivityCallback callback : this.mActivityCallbacks) {
                callback.onRestart();
            }
        }
    }

    @Override
    public void onResult(final int stateCode, final String msg) {
        // Listener calls are posted and run later, while the caching below runs at once on the
        // calling thread, so a listener for state 111 or 171 finds the cache already filled.
        if (this.mSDKCallbacks != null) {
            for (final IEvvoNorCallback callback : this.mSDKCallbacks) {
                runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResult(stateCode, msg);
                    }
                });
            }
        }

        // 特定状态码下缓存扩展参数
        if (111 == stateCode || 171 == stateCode) {
            // FastUtils.getExtensionMap parses msg into key-value pairs, and each pair is stored
            // in the channel cache under its key.
            HashMap<String, String> extensionMap = FastUtils.getExtensionMap(msg);

            for (String k : extensionMap.keySet()) {

                setChannelCache(k, extensionMap.get(k));
            }
        }

    }

    @Override
    public void onResume() {
        if (this.mActivityCallbacks != null) {
            for (IActivityCallback callback : this.mActivityCallbacks) {
                callback.onResume();
            }
        }
    }

    @Override
    public void onStart() {
        if (this.mActivityCallbacks != null) {
            for (IActivityCallback callback : this.mActivityCallbacks) {
                callback.onStart();
            }
        }
    }

    @Override
    public void onStop() {
        if (this.mActivityCallbacks != null) {
            for (IActivityCallback callback : this.mActivityCallbacks) {
                callback.onStop();
            }
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (this.mActivityCallbacks != null) {
            for (IActivityCallback callback : this.mActivityCallbacks) {
                callback.onWindowFocusChanged(hasFocus);
            }
        }
    }

    @Override
    public void runOnMainThread(Runnable runnable) {
        // post always queues the runnable, even when the caller is already on the main thread, so
        // it never runs inline.
        if (this.mMainThreadHandler != null) {
            this.mMainThreadHandler.post(runnable);
        } else {
            if (this.mActivity != null) {
                this.mActivity.runOnUiThread(runnable);
            }

        }

    }

    @Override
    public void setActivityCallback(IActivityCallback callback) {
        // Ignores null and any object already registered (by equals); adding copies the list and
        // swaps the copy in, so loops already iterating the old list are not disturbed.
        if (!this.mActivityCallbacks.contains(callback) && callback != null) {
            ArrayList<IActivityCallback> callbacks = new ArrayList<IActivityCallback>(this.mActivityCallbacks);
            callbacks.add(callback);
            this.mActivityCallbacks = callbacks;
        }

    }

    @Override
    public <T> void setChannelCache(String key, T value) {

        this.mChannelCache.put(key, value);

    }


    @Override
    public void setSDKListener(IEvvoNorCallback callback) {
        // Uses the same duplicate check and copy-and-swap as setActivityCallback, for result
        // listeners.
        if (!this.mSDKCallbacks.contains(callback) && callback != null) {
            ArrayList<IEvvoNorCallback> callbacks = new ArrayList<IEvvoNorCallback>(this.mSDKCallbacks);
            callbacks.add(callback);
            this.mSDKCallbacks = callbacks;
        }

    }


    //endregion
}
