/*
 * Keeps the user plugin that init loads and passes the game's account calls to it, each behind a
 * null check. hasMethod translates the Unity-side names before asking the plugin, so support can
 * be checked under either name.
 */
package com.fast.mixsdk.plugin;

import com.fast.mixsdk.interfaces.IUser;
import com.fast.mixsdk.model.user.FastGameData;
import com.fast.mixsdk.utils.PluginUtils;

import org.json.JSONObject;

/**
 * Wrapper of the channel user plugin (type 1). Unity's submitExtraData and switchLogin are the
 * plugin's submitGameData and switchAccount. Every call is skipped while no plugin is loaded.
 */
public class FastUser {
    private static FastUser instance;
    /**
     * If initPlugin returns null, the next init tries again, because the guard in init checks only
     * for null.
     */
    private IUser mUser;

    private FastUser() {
    }

    public static FastUser getInstance() {
        if (instance == null) {
            instance = new FastUser();
        }
        return instance;
    }

    /**
     * Builds the plugin once: the permission loop re-enters beforeInit, which must not start the channel
     * SDK a second time.
     */
    public void init() {
        if (mUser == null) {
            mUser = (IUser) PluginUtils.getInstance().initPlugin(IUser.PLUGIN_TYPE);
        }
    }

    /**
     * For example, hasMethod("switchLogin") asks the plugin about switchAccount; other names pass
     * through unchanged, and the answer is false while no plugin is loaded.
     */
    public boolean hasMethod(String method) {
        if (mUser == null) {
            return false;
        }
        if ("switchLogin".equals(method)) {
            method = "switchAccount";
        } else if ("submitExtraData".equals(method)) {
            method = "submitGameData";
        }
        return mUser.hasMethod(method);
    }

    public void login() {
        if (mUser != null) {
            mUser.login();
        }
    }

    public void logout() {
        if (mUser != null) {
            mUser.logout();
        }
    }

    /**
     * Calls switchAccount, the same name hasMethod maps switchLogin to.
     */
    public void switchLogin() {
        if (mUser != null) {
            mUser.switchAccount();
        }
    }

    public void exit() {
        if (mUser != null) {
            mUser.exit();
        }
    }

    /**
     * Returns null when no plugin is loaded.
     */
    public String getSDKExtension() {
        return mUser == null ? null : mUser.getSDKExtension();
    }

    public void setLoginExtension(String extension) {
        if (mUser != null) {
            mUser.setLoginExtension(extension);
        }
    }

    public void notifyNative(int stateCode, String message) {
        if (mUser != null) {
            mUser.notifyNative(stateCode, message);
        }
    }

    public void dealProductList(String productList) {
        if (mUser != null) {
            mUser.dealProductList(productList);
        }
    }

    /**
     * Calls submitGameData, the same name hasMethod maps submitExtraData to.
     */
    public void submitExtraData(FastGameData gameData) {
        if (mUser != null) {
            mUser.submitGameData(gameData);
        }
    }

    /**
     * FastExt's callChannelExt reaches the plugin through this method, passing the channel method
     * name and its JSON params.
     */
    public void extendFunc(String funcName, JSONObject extension) {
        if (mUser != null) {
            mUser.extendFunc(funcName, extension);
        }
    }
}
