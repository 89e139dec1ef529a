/*
 * Defines the contract for an ad plugin, with an empty default for every method so an
 * implementation overrides only what it supports. YYSDK routes only protocolAssignment and
 * showRewardVideoAd here; shareUrl, setADCallBack and the Activity callbacks are not called by
 * YYSDK.
 */
package com.brabevel.sdk.base;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.brabevel.yysdk.bean.ADDataBean;
import com.brabevel.yysdk.callback.ADCallBack;
import com.brabevel.yysdk.callback.ADDataCallBack;

public interface MWADs extends MWPlugin {


    /**
     * Without an override nothing happens and neither callback is ever invoked, so a caller
     * waiting on them gets no reply.
     */
    default void protocolAssignment(ADDataBean adDataBean, ADCallBack adCallBack, ADDataCallBack adDataCallBack) {

    }

    default void showRewardVideoAd(ADDataBean adDataBean, ADCallBack adCallBack, ADDataCallBack adDataCallBack) {

    }


    default void shareUrl(String url, String title, String thumb, String description) {

    }

    default void setADCallBack(ADCallBack adCallBack) {

    }
    /**
     * YYSDK forwards onActivityResult only to the channel plugin, so an ad plugin relying on it
     * receives nothing from there.
     */
    default void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    default void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    default void onNewIntent(Intent intent) {

    }

    default void onSaveInstanceState(Bundle outState) {
    }

    default void onRestoreInstanceState(Bundle savedInstanceState) {
    }

    default void onConfigurationChanged(Configuration newConfig) {
    }
}
