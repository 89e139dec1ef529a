package com.fast.mixsdk.plugin;

import com.fast.mixsdk.utils.PluginUtils;

/**
 * Wrapper of the htp plugin (type 9), loaded on init result 101 when the plugin config names
 * one; this channel ships none.
 */
public class FastHtp {
    private static FastHtp instance;
    private Object mPlugin;

    private FastHtp() {
    }

    public static FastHtp getInstance() {
        if (instance == null) {
            instance = new FastHtp();
        }
        return instance;
    }

    public void init() {
        mPlugin = PluginUtils.getInstance().initPlugin(9);
    }
}
