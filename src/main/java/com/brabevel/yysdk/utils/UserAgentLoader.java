/*
 * Reads the WebView user-agent string for the given activity and writes it into the
 * package-visible userAgent field of utils. A WebView must be created on the UI thread, so this
 * should run there.
 */
package com.brabevel.yysdk.utils;

import android.app.Activity;
import android.webkit.WebView;

public class UserAgentLoader implements Runnable {
    public final PhoneParameterUtils utils;

    public final Activity activity;

    public UserAgentLoader(PhoneParameterUtils utils, Activity activity) {
        this.utils = utils;
        this.activity = activity;
    }

    @Override
    public void run() {
        utils.userAgent = new WebView(activity).getSettings().getUserAgentString();
    }
}
