package com.fast.mixsdk.plugin;

import com.fast.mixsdk.utils.PluginUtils;

/**
 * Wrapper of the voice plugin (type 5), loaded on init result 101 when the plugin config names
 * one; this channel ships none.
 */
public class FastYKAudio {
    private static FastYKAudio instance;
    private Object mPlugin;

    private FastYKAudio() {
    }

    public static FastYKAudio getInstance() {
        if (instance == null) {
            instance = new FastYKAudio();
        }
        return instance;
    }

    public void init() {
        mPlugin = PluginUtils.getInstance().initPlugin(5);
    }
}
