package com.fast.ext;

import com.fast.mixsdk.plugin.FastUser;
import com.fast.mixsdk.utils.Logger;

import org.json.JSONObject;

/**
 * Channel extension calls, used when assets hold fast_ext_config.xml. They go to the user plugin's
 * extendFunc, which answers by result code (152 when the channel has none).
 */
public class FastExt {
    private static final String TAG = "FastExt";
    private static FastExt instance;

    public static FastExt getInstance() {
        if (instance == null) {
            instance = new FastExt();
        }
        return instance;
    }

    public String callChannelExt(String method, JSONObject params) {
        FastUser.getInstance().extendFunc(method, params);
        return null;
    }

    /**
     * The user plugin has already been told by FastUnityContext; the extension only logs it.
     */
    public void notifyNative(int event, String custom) {
        Logger.d(TAG, "notifyNative event=" + event + " custom=" + custom);
    }
}
