/*
 * Fans statistics calls out to a list of MWStatistics plugins through one shared instance that
 * itself implements MWStatistics. attachBaseContext fills the list from PluginFactory and passes
 * the Application on. Each later callback walks that list in order and repeats the same call with
 * the same arguments, and does nothing while the list is null or empty. Until attachBaseContext
 * has run the list is empty, so every other call is dropped. isSupportMethod is the one call that
 * asks only the first plugin.
 */
package com.brabevel.sdk.plugins;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.brabevel.sdk.base.MWStatistics;
import com.brabevel.sdk.base.ReportData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class YYStatistics implements MWStatistics {
    /**
     * Eager singleton built at class load; the private constructor leaves getInstance as the only
     * way to reach it.
     */
    private static final YYStatistics yyStatistics = new YYStatistics();
    /**
     * Starts as an empty list so calls before attachBaseContext pass the emptiness check and do
     * nothing. Each attach replaces it rather than appending, and it may become null if the
     * factory gives null.
     */
    private List<MWStatistics> sdkStatistics = new ArrayList<>();

    private YYStatistics() {
    }

    public static YYStatistics getInstance() {
        return yyStatistics;
    }

    @Override
    public void attachBaseContext(Application application) {
        // Runs before the factory call, so a second attach empties the list from the first attach
        // before the new list is stored.
        if (sdkStatistics != null) {
            sdkStatistics.clear();
        }
        sdkStatistics = PluginFactory.getPluginInstance(MWStatistics.class);
        if (sdkStatistics != null && !sdkStatistics.isEmpty()) {
            // Plugins get attachBaseContext in list order; a plugin that throws ends the loop, and
            // the exception leaves this method with later plugins not attached.
            for (MWStatistics mwStatistics : sdkStatistics) {
                mwStatistics.attachBaseContext(application);
            }
        }
    }

    @Override
    public void onApplicationInit(Application application, String... keys) {
        if (sdkStatistics != null && !sdkStatistics.isEmpty()) {
            for (MWStatistics mwStatistics : sdkStatistics) {
                // The keys varargs array is passed on as is, so every plugin sees the same key
                // values.
                mwStatistics.onApplicationInit(application, keys);
            }
        }
    }

    @Override
    public void init(Activity activity, boolean isOpen, ReportData reportData, String... keys) {
        if (sdkStatistics != null && !sdkStatistics.isEmpty()) {
            for (MWStatistics mwStatistics : sdkStatistics) {
                mwStatistics.init(activity, isOpen, reportData, keys);
            }
        }
    }

    @Override
    public void registered(String way) {
        if (sdkStatistics != null && !sdkStatistics.isEmpty()) {
            for (MWStatistics mwStatistics : sdkStatistics) {
                mwStatistics.registered(way);
            }
        }
    }

    @Override
    public void pay(String goodsName, String goodsId, String payChannel, boolean isSuccess, int amount) {
        if (sdkStatistics != null && !sdkStatistics.isEmpty()) {
            for (MWStatistics mwStatistics : sdkStatistics) {
                mwStatistics.pay(goodsName, goodsId, payChannel, isSuccess, amount);
            }
        }
    }

    @Override
    public void creatingRole(String roleName) {
        if (sdkStatistics != null && !sdkStatistics.isEmpty()) {
            for (MWStatistics mwStatistics : sdkStatistics) {
                mwStatistics.creatingRole(roleName);
            }
        }
    }

    @Override
    public void levelLog(int level) {
        if (sdkStatistics != null && !sdkStatistics.isEmpty()) {
            for (MWStatistics mwStatistics : sdkStatistics) {
                mwStatistics.levelLog(level);
            }
        }
    }

    @Override
    public void action(String event, HashMap<String, Object> params) {
        if (sdkStatistics != null && !sdkStatistics.isEmpty()) {
            for (MWStatistics mwStatistics : sdkStatistics) {
                mwStatistics.action(event, params);
            }
        }
    }

    @Override
    public boolean isSupportMethod(String methodName) {
        if (sdkStatistics != null && !sdkStatistics.isEmpty()) {
            // Only the first plugin is consulted: with two plugins where only the second supports
            // methodName, this returns false. A null or empty list also gives false.
            return sdkStatistics.get(0).isSupportMethod(methodName);
        }
        return false;
    }

    @Override
    public void agreementStatus(boolean isAgree) {
        if (sdkStatistics != null && !sdkStatistics.isEmpty()) {
            for (MWStatistics mwStatistics : sdkStatistics) {
                mwStatistics.agreementStatus(isAgree);
            }
        }
    }

    /**
     * The lifecycle callbacks below keep the same pattern: one pass over the plugins in list
     * order, and no effect on a null or empty list.
     */
    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        if (sdkStatistics != null && !sdkStatistics.isEmpty()) {
            for (MWStatistics mwStatistics : sdkStatistics) {
                mwStatistics.onCreate(activity, savedInstanceState);
            }
        }
    }

    @Override
    public void onStart(Activity activity) {
        if (sdkStatistics != null && !sdkStatistics.isEmpty()) {
            for (MWStatistics mwStatistics : sdkStatistics) {
                mwStatistics.onStart(activity);
            }
        }
    }

    @Override
    public void onResume(Activity activity) {
        if (sdkStatistics != null && !sdkStatistics.isEmpty()) {
            for (MWStatistics mwStatistics : sdkStatistics) {
                mwStatistics.onResume(activity);
            }
        }
    }

    @Override
    public void onPause(Activity activity) {
        if (sdkStatistics != null && !sdkStatistics.isEmpty()) {
            for (MWStatistics mwStatistics : sdkStatistics) {
                mwStatistics.onPause(activity);
            }
        }
    }

    @Override
    public void onStop(Activity activity) {
        if (sdkStatistics != null && !sdkStatistics.isEmpty()) {
            for (MWStatistics mwStatistics : sdkStatistics) {
                mwStatistics.onStop(activity);
            }
        }
    }

    @Override
    public void onDestroy(Activity activity) {
        if (sdkStatistics != null && !sdkStatistics.isEmpty()) {
            for (MWStatistics mwStatistics : sdkStatistics) {
                mwStatistics.onDestroy(activity);
            }
        }
    }

    @Override
    public void exitGame() {
        // The list is kept after exitGame, so later calls still reach the same plugins until the
        // next attachBaseContext.
        if (sdkStatistics != null && !sdkStatistics.isEmpty()) {
            for (MWStatistics mwStatistics : sdkStatistics) {
                mwStatistics.exitGame();
            }
        }
    }
}
