package com.fast.mixsdk.plugin;

import com.fast.mixsdk.utils.PluginUtils;

/**
 * Wrapper of the cloud push plugin (type 6), loaded on init result 101 when the plugin config names
 * one; this channel ships none.
 */
public class FastYKPush {
    private static FastYKPush instance;
    private Object mPlugin;

    private FastYKPush() {
    }

    public static FastYKPush getInstance() {
        if (instance == null) {
            instance = new FastYKPush();
        }
        return instance;
    }

    public void init() {
        mPlugin = PluginUtils.getInstance().initPlugin(6);
    }
}
