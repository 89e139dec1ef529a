/*
 * Application subclass that prepares the SDK before any activity runs. attachBaseContext installs
 * MultiDex, turns on debug logging and hands the base context to YYSDK. onCreate then may load a
 * native library, wraps the existing uncaught-exception handler in CrashHandler and gathers device
 * ids. It also passes the statistics ids and vest id to YYSDK, marks BrabeVel as
 * application-initialized and reads the server domain from manifest meta-data into Urls.
 */
package com.brabevel.yysdk;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.multidex.MultiDex;

import com.brabevel.sdk.YYSDK;
import com.brabevel.sdk.utils.LogUtil;
import com.brabevel.yysdk.commons.Urls;
import com.brabevel.yysdk.other.CrashHandler;
import com.brabevel.yysdk.utils.HelpersUtil;
import com.brabevel.yysdk.utils.PhoneParameterUtils;

/**
 * Must be the app's Application, or its parent, so that isApplicationInit is set before BrabeVel.init
 * runs.
 */
public class BrabeVelApplication extends Application {

    public BrabeVelApplication() {
    }

    public BrabeVelApplication(int i) {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d("BRABEVEL_SDK", "BrabeVelApplication| onCreate()");

        // The native library is loaded only when the OaidUtils class exists; a load failure is
        // caught and printed, and startup goes on.
        if (HelpersUtil.isClass("com.brabevel.yysdk.utils.OaidUtils")) {
            try {
                System.loadLibrary("msaoaidsec");
            } catch (Exception | UnsatisfiedLinkError e) {
                e.printStackTrace();
            }
        }

        //设置全局异常处理器
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this, Thread.getDefaultUncaughtExceptionHandler()));
        PhoneParameterUtils.getInstance().obtainOtherID(getApplicationContext());
        YYSDK.getInstance().onApplicationInit(
                this,
                PhoneParameterUtils.getInstance().getStatisticsAppId(),
                PhoneParameterUtils.getInstance().getStatisticsAppName(),
                PhoneParameterUtils.getInstance().getStatisticsSerialNumber(),
                PhoneParameterUtils.getInstance().getVestId());



        // Set after YYSDK.onApplicationInit returns, so if that call throws, the flag stays false
        // and BrabeVel.init shows its warning toast.
        BrabeVel.getInstance().isApplicationInit = true;

        try {
            PackageManager metaPackageManager = getPackageManager();
            ApplicationInfo metaApplicationInfo = metaPackageManager.getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);

            // Domain comes from the manifest meta-data key "brabevel_domain".
            String domainName = metaApplicationInfo.metaData == null ? null : metaApplicationInfo.metaData.getString("brabevel_domain");
            // setDomain receives null when the manifest has no meta-data bundle or lacks the key.
            Urls.getInstance().setDomain(domainName);

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        Log.d("BRABEVEL_SDK", "BrabeVelApplication| attachBaseContext()");

        MultiDex.install(base);

        // Debug logging is turned on with true for every build, before YYSDK sees the base
        // context.
        LogUtil.setDebug(base, true);
        YYSDK.getInstance().onAppAttachBaseContext(this, base);
    }

}
