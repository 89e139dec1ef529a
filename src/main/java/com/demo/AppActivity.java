/*
 * Demo activity that drives a game SDK through its singleton. onCreate first hands the SDK the
 * creation event and initialises it with the three constants. It then wires nine buttons to
 * onClick and adds a privacy-agreement listener. Each lifecycle, result and configuration override
 * calls the framework first and then forwards the same arguments. Each button click in onClick
 * makes one SDK call, and the result callbacks only log. The role fields are shared state for the
 * three role reports, and only level changes at runtime.
 */
package com.demo;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.qqnwm.brabevel.huawei.R;
import com.brabevel.yysdk.BrabeVel;
import com.brabevel.yysdk.bean.ADDataBean;
import com.brabevel.yysdk.callback.ADCallBack;
import com.brabevel.yysdk.callback.ExitCallBack;
import com.brabevel.yysdk.callback.LoginCallBack;
import com.brabevel.yysdk.callback.PayStatusCallBack;
import com.brabevel.yysdk.listener.YYSDKListener;

/**
 * Demo screen that forwards every lifecycle and result callback to the BrabeVel singleton and binds
 * one button per SDK call. The IDs used in findViewById must match the case labels in onClick, or
 * that button's click falls to the default branch and does nothing.
 */
public class AppActivity extends Activity implements View.OnClickListener{

    /**
     * Passed unchanged to the SDK init both in onCreate and from the init button, so every init
     * call uses the same id, key and version.
     */
    public static final String gameId = "YOUR_GAME_ID";    // gameId 游戏编号
    public static final String appKey = "YOUR_APP_KEY";     // appKey 游戏密钥
    public static final String gameVersion = "1.8.8";   // gameVersion 游戏版本号

    /**
     * Role state read by the create-role, enter-game and level reports; level is also the only
     * role value the pay call takes from these fields. Only level changes, by one per level-up
     * tap, so starting at 1 the first level report sends 2, the next 3.
     */
    int  level = 1;
    String role_id = "1";
    String role_name = "role_name";
    String server_id = "1";
    String server_mame = "server_mame";

    public static final String TAG = "BRABEVEL_SDK| AppActivity";


    /***********************************  activity 生命周期  ***********************************/

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Each lifecycle override calls super first, then the matching BrabeVel method, so the SDK
        // sees the same event sequence as the activity.
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, or they find no buttons.
        setContentView(R.layout.demo_activity);
        Log.i(TAG,"onCreate 1");

        //用于初始化
        BrabeVel.getInstance().onCreate(this,savedInstanceState);

        // The SDK's onCreate hook is called before init, so the SDK gets the creation event and
        // saved state first.
        Log.i(TAG,"init 1");

        // Runs on every onCreate, so a re-created activity initialises again; the init button
        // repeats this same call.
        BrabeVel.getInstance().init(this, gameId, appKey, gameVersion);  // 初始化渠道SDK

        // Each button registers this activity as listener, so all clicks go through onClick, which
        // switches on the same id constants used here.
        Button init = findViewById(com.brabevel.other.sdk.R.drawable.abc_ratingbar_small_material);
        init.setOnClickListener(this);

        Button login = findViewById(com.brabevel.other.sdk.R.drawable.abc_scrubber_control_to_pressed_mtrl_000);
        login.setOnClickListener(this);

        Button pay = findViewById(com.brabevel.other.sdk.R.drawable.abc_scrubber_track_mtrl_alpha);
        pay.setOnClickListener(this);

        Button switch_accout = findViewById(com.brabevel.other.sdk.R.drawable.abc_seekbar_thumb_material);
        switch_accout.setOnClickListener(this);

        Button exit = findViewById(com.brabevel.other.sdk.R.drawable.abc_ratingbar_material);
        exit.setOnClickListener(this);

        Button create_role = findViewById(com.brabevel.other.sdk.R.drawable.abc_popup_background_mtrl_mult);
        create_role.setOnClickListener(this);

        Button enter_game = findViewById(com.brabevel.other.sdk.R.drawable.abc_ratingbar_indicator_material);
        enter_game.setOnClickListener(this);

        Button level_up = findViewById(com.brabevel.other.sdk.R.drawable.abc_scrubber_control_off_mtrl_alpha);
        level_up.setOnClickListener(this);

        Button video_Ad = findViewById(com.brabevel.other.sdk.R.drawable.abc_seekbar_tick_mark_material);
        video_Ad.setOnClickListener(this);


        // Added after init; the callback logs only when the flag is true, so a declined agreement
        // leaves no log line.
        BrabeVel.getInstance().addListener(new YYSDKListener() {
            @Override
            public void AgreementCallBack(boolean b) {
                if(b){
                    Log.i(TAG,"同意隐私协议 : "+b);
                }
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.i(TAG,"onStart");
        BrabeVel.getInstance().onStart();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        Log.i(TAG,"onRestart");
        BrabeVel.getInstance().onRestart();
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i(TAG,"onResume");
        BrabeVel.getInstance().onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.i(TAG,"onPause");
        BrabeVel.getInstance().onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.i(TAG,"onStop");
        BrabeVel.getInstance().onStop();
    }

    @Override
    public void onDestroy() {
        // super runs first and the SDK is told last, matching the super-then-SDK order of every
        // other forwarded callback.
        super.onDestroy();
        Log.i(TAG,"onDestroy");

        BrabeVel.getInstance().onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.i(TAG,"onNewIntent");
        BrabeVel.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i(TAG,"onActivityResult");
        // requestCode and resultCode pass through unfiltered, so whatever results the SDK is
        // waiting for reach it without any checks here.
        BrabeVel.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,  String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.i(TAG,"onRequestPermissionsResult");
        // Arrays are handed on as received; nothing here reads grantResults, so permission
        // outcomes are left entirely to the SDK.
        BrabeVel.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Log.i(TAG,"onSaveInstanceState");
        // super runs first, so the framework has written its view state into outState before the
        // SDK receives the same bundle.
        BrabeVel.getInstance().onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        Log.i(TAG,"onRestoreInstanceState");
        BrabeVel.getInstance().onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.i(TAG,"onConfigurationChanged");

        BrabeVel.getInstance().onConfigurationChanged(newConfig);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed() is never called, so the back key does not finish the activity by
        // itself here; the SDK exit flow runs instead and its callback only logs.
        Log.i(TAG,"onBackPressed");
        /**
         *
         * @description sdk调用的退出界面
         *
         */
        BrabeVel.getInstance().exit(new ExitCallBack() {
            @Override
            public void exit() {
                Log.i(TAG,"exit success ! ...");
            }
        });
    }

    /***********************************  次级 回调  ***********************************/


    @Override
    public void onClick(View view) {
        // Each case makes exactly one SDK call; only the level-up case changes a field of this
        // activity.
        switch (view.getId()) {
            case com.brabevel.other.sdk.R.drawable.abc_ratingbar_small_material:
                // Same call and arguments as in onCreate, so init can be repeated by hand.
                Log.i(TAG, "do init");
                // 初始化渠道SDK
                BrabeVel.getInstance().init(this, gameId, appKey, gameVersion);
                break;
            case com.brabevel.other.sdk.R.drawable.abc_scrubber_control_to_pressed_mtrl_000:
                Log.i(TAG, "do login");
                /**
                 *
                 * @description sdk调用的登陆界面
                 * @param activity : 当前界面的activity
                 * @param loginCallBack : 登陆sdk结果回调
                 *
                 */
                BrabeVel.getInstance().login(this, new LoginCallBack() {
                    // The token is only logged and is not stored anywhere in this class, so later
                    // calls here do not pass it on.
                    @Override
                    public void login(String oauth_token) {
                        Log.i(TAG,"login success!");
                    }

                    // Arrives through the login callback, not through the separate switch-account
                    // button call below.
                    @Override
                    public void switchAccount() {
                        Log.i(TAG,"switchAccount success ! ...");
                    }

                    @Override
                    public void loginCancel() {
                        Log.i(TAG,"cancel Login success ! ...");
                    }
                });

                break;
            case com.brabevel.other.sdk.R.drawable.abc_scrubber_track_mtrl_alpha:
                Log.i(TAG, "do pay");
                /**
                 *
                 * @description sdk调用的支付功能
                 *
                 */
                String cp_order_id = System.currentTimeMillis() / 1000 +"";
                // The order id above is whole seconds since the epoch as text, e.g. 5999 ms gives
                // "5", so two taps within the same second send the same id. Apart from that id and
                // level, every argument is a fixed literal.
                BrabeVel.getInstance().pay(cp_order_id,"3","fabulousclinic.3","goodsName","123","roleName","123","serverName",level,"123",new PayStatusCallBack() {
                    @Override
                    public void paySuccessful() {
                        Log.i(TAG,"paySuccessful");
                    }

                    @Override
                    public void payFailed() {
                        Log.i(TAG,"payFailed");
                    }

                    @Override
                    public void closePay() {
                        Log.i(TAG,"closePay");
                    }
                });

                break;
            case com.brabevel.other.sdk.R.drawable.abc_seekbar_thumb_material:
                Log.i(TAG, "do switch_accout");
                // Takes no callback here; this class registers no handler of its own for its
                // outcome.
                BrabeVel.getInstance().switchAccountLogin();
                break;
            case com.brabevel.other.sdk.R.drawable.abc_ratingbar_material:
                // Same exit call as onBackPressed, reachable from a button; both callbacks only
                // log.
                Log.i(TAG, "do exit");
                /**
                 *
                 * @description sdk调用的退出界面
                 * @param exitCallBack : sdk退出逻辑回调接口
                 *
                 */
                BrabeVel.getInstance().exit(new ExitCallBack() {

                    @Override
                    public void exit() {
                        Log.i(TAG,"exit success ! ...");
                    }
                });
                break;
            case com.brabevel.other.sdk.R.drawable.abc_popup_background_mtrl_mult:
                // Create-role and enter-game send identical arguments taken from the role fields,
                // with "spare" as the extra value.
                Log.i(TAG, "create_role");
                /**
                 *
                 * @description sdk调用的角色创建上报
                 * @param role_id : role_id 角色id
                 * @param role_name : role_name 角色名称
                 * @param server_id : server_id 服务器id
                 * @param server_mame : server_mame 服务器名称
                 * @param level : level 角色等级
                 * @param extraParams : extraParams 上报扩展字段
                 *
                 */
                BrabeVel.getInstance().creatingRole(role_id,role_name,server_id,server_mame,level,"spare");

                break;
            case com.brabevel.other.sdk.R.drawable.abc_ratingbar_indicator_material:
                Log.i(TAG, "enter_game");
                /**
                 *
                 * @description sdk调用的角色登陆上报
                 * @param role_id : role_id 角色id
                 * @param role_name : role_name 角色名称
                 * @param server_id : server_id 服务器id
                 * @param server_mame : server_mame 服务器名称
                 * @param level : level 角色等级
                 * @param extraParams : extraParams 上报扩展字段
                 *
                 */
                BrabeVel.getInstance().loginRole(role_id,role_name,server_id,server_mame,level,"spare");
                break;
            case com.brabevel.other.sdk.R.drawable.abc_scrubber_control_off_mtrl_alpha:
                // Incremented before the report, so the SDK receives the new level. The value is
                // not saved in onSaveInstanceState, so a re-created activity starts again at 1.
                level ++ ;
                Log.i(TAG, "level_up");
                /**
                 * @description sdk调用的角色等级变化上报
                 * @param role_id : 角色id
                 * @param role_name : 角色名称
                 * @param server_id : 服务器id
                 * @param server_mame : 服务器名称
                 * @param level : 角色等级
                 * @param extraParams : extraParams 上报扩展字段
                 *
                 */
                BrabeVel.getInstance().levelLog(role_id,role_name,server_id,server_mame,level,"spare");
                break;
            case com.brabevel.other.sdk.R.drawable.abc_seekbar_tick_mark_material:
                Log.i(TAG, "MainActivity | video_Ad");
                // The bean is filled from literals, not from the role fields, so changing role_id,
                // role_name or server_mame does not reach the ad request. Its order id uses the
                // same seconds-based scheme as pay.
                ADDataBean bean = new ADDataBean();
                bean.setCp_order_id(System.currentTimeMillis() / 1000 +""); //订单号
                bean.setGoods_id("victoryVedio"); //商品id
                bean.setGoods_name("goods_name"); //商品名称
                bean.setRole_id("1"); //角色id
                bean.setRole_name("role_name"); //角色名称
                bean.setServer_id("1");  //服务器id
                bean.setServer_name("server_name");  //服务器名称
                bean.setExtendParams("ext");  // 扩展字段

                // All six callbacks only log, so no reward is granted in this class when the video
                // completes.
                BrabeVel.getInstance().showRewardVideoAd(bean,new ADCallBack() {
                    @Override
                    public void onVideoComplete() {
                        Log.i(TAG, "MainActivity | onVideoComplete");

                    }

                    @Override
                    public void onAdVideoBarClick() {
                        Log.i(TAG, "MainActivity | onAdVideoBarClick");

                    }

                    @Override
                    public void onSkippedVideo() {
                        Log.i(TAG, "MainActivity | onSkippedVideo");

                    }

                    @Override
                    public void onError(String s) {
                        // Logs a fixed text; the error string s is not included in the log line.
                        Log.i(TAG, "MainActivity | message");
                        //三方广告出错
                    }

                    @Override
                    public void onAdShow() {
                        Log.i(TAG, "MainActivity | onAdShow");

                    }

                    @Override
                    public void onAdClose() {
                        Log.i(TAG, "MainActivity | onAdClose");
                    }
                });
                break;
            // Reached by any clicked view whose id matches none of the nine cases; nothing
            // happens.
            default:
                break;
        }
    }
}
