/*
 * Application class that extends the channel's BrabeVelApplication. After each superclass
 * lifecycle step, it forwards the same event to the FastMixSDK singleton by reflection:
 * getInstance is invoked, then onAppAttachBaseContext, onAppConfigurationChanged or onAppCreate
 * with the same arguments. super runs first in each, so the channel application handles every
 * event before the framework sees it.
 */
package com.fast.mixsdk;

import android.content.Context;
import android.content.res.Configuration;

import com.fast.mixsdk.utils.ReflectUtils;
import com.brabevel.yysdk.BrabeVelApplication;

public class FastApplication extends BrabeVelApplication {

    private static final String CLASS_NAME = "com.fast.mixsdk.FastMixSDK";

    /**
     * The argument is passed through to BrabeVelApplication unchanged.
     */
    public FastApplication() {
        super(0);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // The framework receives both this application and the base context it was attached with.
        ReflectUtils.reflect(CLASS_NAME)
                .method("getInstance")
                .method("onAppAttachBaseContext", this, base);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        ReflectUtils.reflect(CLASS_NAME)
                .method("getInstance")
                .method("onAppConfigurationChanged", this, newConfig);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ReflectUtils.reflect(CLASS_NAME)
                .method("getInstance")
                .method("onAppCreate", this);
    }
}
