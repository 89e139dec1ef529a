package com.evvonor.bridge;

import android.util.Log;

import java.lang.reflect.Method;

/**
 * Calls a plugin function by the names Unity gives: pluginName is a wrapper class of
 * com.fast.mixsdk.plugin ("FastAD", "FastYKNotch", ...), function one of its public methods taking
 * params, e.g. ("FastAD", "showRewardedAD", adJson). A failed call is logged and returns null.
 */
public class PluginsFunc {
    private static final String TAG = "PluginsFunc";
    private static PluginsFunc instance;

    public static PluginsFunc getInstance() {
        if (instance == null) {
            instance = new PluginsFunc();
        }
        return instance;
    }

    public void callPluginFunc(String pluginName, String function, Object... params) {
        callPluginFuncWithReturn(pluginName, function, params);
    }

    /**
     * The function's result as text (null for void functions and on failure).
     */
    public String callPluginFuncWithReturn(String pluginName, String function, Object... params) {
        try {
            Class<?> clazz = Class.forName("com.fast.mixsdk.plugin." + pluginName);
            Object plugin = clazz.getMethod("getInstance").invoke(null);
            for (Method method : clazz.getMethods()) {
                if (method.getName().equals(function) && method.getParameterTypes().length == params.length) {
                    Object result = method.invoke(plugin, params);
                    return result == null ? null : result.toString();
                }
            }
            Log.w(TAG, "no function " + function + " with " + params.length + " params in " + pluginName);
        } catch (Exception e) {
            Log.w(TAG, "call " + pluginName + "." + function + " failed", e);
        }
        return null;
    }
}
