/*
 * Defines the hooks shared by all three plugin kinds: application setup, init, the Activity
 * lifecycle, exit and the agreement status. Every method has a default, so a plugin overrides only
 * what it needs.
 */
package com.brabevel.sdk.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.brabevel.yysdk.callback.ExitCallBack;

public interface MWPlugin {


    default void onApplicationInit(Application application, String... parameter) {

    }

    default void attachBaseContext(Application application) {

    }


    /**
     * Reached through YYSDK's initChannels, initStatistics or initAD, each of which targets a
     * single plugin kind.
     */
    default void init(Activity activity, boolean isOpen, ReportData reportData, String... parameter) {

    }


    /**
     * 是否支持指定方法
     *
     * @param methodName
     */
    default boolean isSupportMethod(String methodName) {
        // Defaults to false; YYSDK.isSupportMethod returns true regardless and does not consult
        // this.
        return false;
    }

    default void onCreate(Activity activity, Bundle savedInstanceState) {

    }


    default void onStart(Activity activity) {
    }

    default void onResume(Activity activity) {
    }

    default void onPause(Activity activity) {
    }

    default void onStop(Activity activity) {
    }

    default void onReStart(Activity activity) {
    }

    default void onDestroy(Activity activity) {
    }

    default void exitGame() {
    }
    /**
     * The default ignores exitCallBack, so nothing is reported back unless a plugin overrides it.
     */
    default void exitGame(ExitCallBack exitCallBack) {
    }



    default void agreementStatus(boolean status) {
    }

}
