package com.fast.mixsdk.plugin;

import com.fast.mixsdk.utils.PluginUtils;

/**
 * Wrapper of the crash report plugin (type 8), loaded on init result 101 when the plugin config names
 * one; this channel ships none.
 */
public class FastBugly {
    private static FastBugly instance;
    private Object mPlugin;

    private FastBugly() {
    }

    public static FastBugly getInstance() {
        if (instance == null) {
            instance = new FastBugly();
        }
        return instance;
    }

    public void init() {
        mPlugin = PluginUtils.getInstance().initPlugin(8);
    }
}
