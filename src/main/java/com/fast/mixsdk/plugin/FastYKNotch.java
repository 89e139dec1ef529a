/*
 * Loads the notch plugin and forwards its four requests to it. The listener installed in init
 * passes each plugin result, such as the 700-range codes, to the facade's onResult. None of the
 * requests returns a value.
 */
package com.fast.mixsdk.plugin;

import com.fast.mixsdk.FastMixSDK;
import com.fast.mixsdk.interfaces.IYKNotch;
import com.fast.mixsdk.listener.FastCommonCallback;
import com.fast.mixsdk.utils.PluginUtils;

/**
 * Wrapper of the notch plugin (type 7), loaded on init result 101. The listener is set at once,
 * because the plugin answers through it.
 */
public class FastYKNotch {
    private static FastYKNotch instance;
    /**
     * Null when init has not run or no plugin was found; each request is then a no-op and no
     * result comes back.
     */
    private IYKNotch mNotch;

    private FastYKNotch() {
    }

    public static FastYKNotch getInstance() {
        if (instance == null) {
            instance = new FastYKNotch();
        }
        return instance;
    }

    /**
     * Each call loads the plugin again and installs a new listener on it.
     */
    public void init() {
        mNotch = (IYKNotch) PluginUtils.getInstance().initPlugin(7);
        if (mNotch != null) {
            mNotch.setListener(new FastCommonCallback() {
                @Override
                public void onResult(int code, String msg) {
                    FastMixSDK.getInstance().onResult(code, msg);
                }
            });
        }
    }

    /**
     * The answer comes later through the listener as code 700, not as a return value.
     */
    public void getNotchScreen() {
        if (mNotch != null) {
            mNotch.getNotchScreen();
        }
    }

    public void getDeviceInfo() {
        if (mNotch != null) {
            mNotch.getDeviceInfo();
        }
    }

    /**
     * Its result comes back through the listener as code 702.
     */
    public void openNotchScreen() {
        if (mNotch != null) {
            mNotch.openNotchScreen();
        }
    }

    public void setCenterURl(String url) {
        if (mNotch != null) {
            mNotch.setCenterURl(url);
        }
    }
}
