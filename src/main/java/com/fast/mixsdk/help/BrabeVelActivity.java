package com.fast.mixsdk.help;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.fast.mixsdk.FastMixSDK;
import com.fast.mixsdk.BrabeVelSDK;
import com.fast.mixsdk.interfaces.IActivityCallback;
import com.fast.mixsdk.utils.FastUtils;
import com.brabevel.sdk.utils.LogUtil;
import com.brabevel.yysdk.BrabeVel;

/**
 * 其他渠道fastActivity
 */
public class BrabeVelActivity implements BrabeVelInfo {
    /**
     * Registers one callback that forwards each host activity lifecycle event to the BrabeVel
     * instance; the captured activity is used later in onCreate.
     */
    public static void init(Activity activity){
        FastMixSDK.getInstance().setActivityCallback(new IActivityCallback() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                BrabeVel.getInstance().onActivityResult(requestCode,resultCode,data);
            }

            @Override
            public void onBackPressed() {
                // Back press goes to BrabeVelSDK exit instead of being passed to BrabeVel.
                BrabeVelSDK.getInstance().exit();
            }

            @Override
            public void onConfigurationChanged(Configuration newConfig) {
                BrabeVel.getInstance().onConfigurationChanged(newConfig);

            }

            @Override
            public void onCreate(Bundle savedInstanceState) {
                LogUtil.i(mTAG,"BrabeVel onCreate");
                // BrabeVel.onCreate runs before init, and init reads game_id and app_key at this
                // moment, so SDK params must already be loaded when the host dispatches onCreate.
                BrabeVel.getInstance().onCreate(activity,savedInstanceState);
                String gameId = FastMixSDK.getInstance().getSDKParams().getString("game_id");
                // These locals hide the BrabeVelInfo constants of the same names; the values used
                // come from SDK params.
                String appKey = FastMixSDK.getInstance().getSDKParams().getString("app_key");
                BrabeVel.getInstance().init(activity,gameId,appKey, FastUtils.getApkVersionName(activity));
            }

            @Override
            public void onDestroy() {
                BrabeVel.getInstance().onDestroy();
            }

            @Override
            public void onNewIntent(Intent intent) {
                BrabeVel.getInstance().onNewIntent(intent);
            }

            @Override
            public void onPause() {
                BrabeVel.getInstance().onPause();
            }

            @Override
            public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
                BrabeVel.getInstance().onRequestPermissionsResult(requestCode,permissions,grantResults);
            }

            @Override
            public void onRestart() {
                BrabeVel.getInstance().onRestart();
            }

            @Override
            public void onResume() {
                BrabeVel.getInstance().onResume();
            }

            @Override
            public void onStart() {
                BrabeVel.getInstance().onStart();
            }

            @Override
            public void onStop() {
                BrabeVel.getInstance().onStop();
            }

            @Override
            public void onWindowFocusChanged(boolean hasFocus) {

            }
        });

    }
}
