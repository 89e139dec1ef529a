/*
 * Game-facing entry point built around one shared object that holds the latest activity and three
 * public flags: isApplicationInit, isInit and isLogin. init must run before pay, the role and
 * event reports, exit, account switching or login do anything; the other methods, including every
 * lifecycle forward, are not gated on isInit. login hands YYChannels a bridge callback whose
 * channel-data events go to BrabeVelSDK.channelLogin, with the bridge itself as the result
 * callback; a success sets isLogin, notifies the game and queues the heartbeat and ad setup. Role
 * reports go to both YYChannels and BrabeVelSDK, while lifecycle events are split between
 * BrabeVelSDK and YYSDK.
 */
package com.brabevel.yysdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.brabevel.sdk.YYSDK;
import com.brabevel.sdk.plugins.YYADs;
import com.brabevel.sdk.plugins.YYChannels;
import com.brabevel.sdk.plugins.YYStatistics;
import com.brabevel.yysdk.bean.ADDataBean;
import com.brabevel.yysdk.bean.UserDataBean;
import com.brabevel.yysdk.callback.ADCallBack;
import com.brabevel.yysdk.callback.ExitCallBack;
import com.brabevel.yysdk.callback.IGmTopupCallback;
import com.brabevel.yysdk.callback.LoginCallBack;
import com.brabevel.yysdk.callback.LoginDataCallBack;
import com.brabevel.yysdk.callback.PayStatusCallBack;
import com.brabevel.yysdk.callback.ServerCanEnterCallBack;
import com.brabevel.yysdk.constant.FunctionType;
import com.brabevel.yysdk.listener.YYSDKListener;
import com.brabevel.yysdk.utils.PhoneParameterUtils;
import com.brabevel.yysdk.utils.ThreadPoolUtil;

import java.util.HashMap;

/**
 * Facade the game calls. Most calls are ignored until init has run, and each forwards to BrabeVelSDK,
 * YYChannels or YYSDK.
 */
public class BrabeVel {
    private static final String TAG = "BRABEVEL_SDK| BrabeVel";
    private static volatile BrabeVel instance;
    private Activity activity;
    /**
     * Raised once by the first init and never cleared in this class; it is the gate checked by
     * login, pay, the role and event reports, exit and switchAccountLogin.
     */
    public boolean isInit = false;
    /**
     * Set true by BrabeVelApplication.onCreate; init reads it only to decide whether to show the
     * warning toast.
     */
    public boolean isApplicationInit = false;
    /**
     * True from a successful login until a switchAccount event; while it is true, login logs an
     * error and returns. BrabeVelLoginCallBackBridge writes the same flag.
     */
    public boolean isLogin = false;

    /**
     * Returns the activity from the latest init call, or null if init has not run.
     */
    public Activity getActivity() {
        return activity;
    }

    /**
     * Returns the shared instance, creating it on first call. BrabeVelApplication sets
     * isApplicationInit on this same instance.
     */
    public static BrabeVel getInstance() {
        // The first call creates the object and every later call returns it, so
        // BrabeVelApplication and the game read and write the same flags.
        if (instance == null) {
            instance = new BrabeVel();
        }
        return instance;
    }

    /**
     * 初始化方法
     */
    public void init(Activity activity, String gameId, String appKey, String gameVersion) {
        Log.d(TAG, "init");
        this.activity = activity;

        // isApplicationInit is set by BrabeVelApplication.onCreate. When it is missing, only a toast
        // is shown and init carries on.
        if (!isApplicationInit) {
            Toast.makeText(activity, "Application is not init", Toast.LENGTH_LONG).show();
        }

        // Only the first call initializes BrabeVelSDK. Later calls just replace the activity, and the
        // ids and game version they pass are ignored.
        if (!isInit) {
            // The flag is raised before BrabeVelSDK.init runs, so if that call throws, later init
            // calls will not try it again.
            isInit = true;
            BrabeVelSDK.getInstance().init(activity, gameId, appKey, gameVersion);
        }
    }

    /**
     * Not gated on isInit; the listener goes straight to BrabeVelSDK.
     */
    public void addListener(YYSDKListener yysdkListener) {
        Log.d(TAG, "addListener");
        BrabeVelSDK.getInstance().addListener(yysdkListener);
    }

    /**
     * Reads the static BrabeVelSDK.wxAppId as it stands at call time, with no init check.
     */
    public String getWXId() {
        return BrabeVelSDK.wxAppId;
    }

    /**
     * 切换账号
     */
    public void switchAccountLogin() {
        Log.d(TAG, "switchAccountLogin");
        // Returns silently before init. isLogin is left unchanged here; it is cleared when the
        // login bridge receives switchAccount.
        if (!isInit) {
            return;
        }
        YYChannels.getInstance().switchAccountLogin();
    }

    /**
     * 登录
     */
    public void login(Activity activity, LoginCallBack loginCallBack) {
        Log.d(TAG, "login");
        // Both guards only log and return, so loginCallBack gets no event when init is missing or
        // a login has already succeeded.
        if (!isInit) {
            Log.e(TAG, "未初始化");
            return;
        }

        if (isLogin) {
            Log.e(TAG, "已经登录,不要重复登录");
            return;
        }

        // The channel result is routed through BrabeVelSDK.channelLogin with this bridge, so the
        // game hears of success or failure only through it.
        YYChannels.getInstance().login(activity, new LoginCallBack() {

            @Override
            public void loginData(String channelId, String channelSonId, String json) {
                Log.d(TAG, "loginData");
                // The three-argument form has no data callback, so null is passed; the
                // four-argument form below forwards the channel's one.
                BrabeVelSDK.getInstance().channelLogin(
                        channelId,
                        channelSonId,
                        json,
                        this,
                        null
                );
            }

            @Override
            public void loginData(String channelId, String channelSonId, String json, LoginDataCallBack loginDataCallBack) {
                Log.d(TAG, "loginData");
                BrabeVelSDK.getInstance().channelLogin(
                        channelId,
                        channelSonId,
                        json,
                        this,
                        loginDataCallBack
                );
            }

            @Override
            public void login(String data) {
                Log.d(TAG, "login success ：" + data);
                // isLogin is set before the game's callback runs, so a login call made from inside
                // loginCallBack.login is refused.
                isLogin = true;
                loginCallBack.login(data);

                // Queued on ThreadPoolUtil with a 0L delay instead of running inline; within the
                // task heartbeatEvent runs before initADSDK(false).
                ThreadPoolUtil.schedule(new Runnable() {

                    @Override
                    public void run() {
                        BrabeVelSDK.getInstance().heartbeatEvent();

                        BrabeVelSDK.getInstance().initADSDK(false);
                    }
                }, 0L);
            }

            @Override
            public void verificationData(int code, String data) {
                Log.d(TAG, "verificationData");
                // A newly constructed UserDataBean is created for every verification event.
                BrabeVelSDK.getInstance().channelOrder(code, data, new UserDataBean());
            }

            @Override
            public void switchAccount() {
                Log.d(TAG, "switchAccounts");
                // Clearing the flag lets the game call login again after the account switch.
                isLogin = false;
                loginCallBack.switchAccount();
            }

            @Override
            public void loginCancel() {
                // Cancel and failure leave isLogin false, since a login only starts while it is
                // false, so the game may call login again.
                Log.d(TAG, "loginCancel");
                loginCallBack.loginCancel();
            }

            @Override
            public void loginFailed() {
                Log.d(TAG, "loginFailed");
                loginCallBack.loginFailed();
            }
        });
    }

    /**
     * 支付下单
     */
    public void pay(String cpOrderId, String moneyNumber, String productId, String productName, String roleId,
                    String roleName, String serverId, String serverName, int grade, String productDesc,
                    PayStatusCallBack payStatusCallBack) {

        // Returns with no PayStatusCallBack event before init; login state is not checked. No
        // UserDataBean is built here, unlike BrabeVelChannel.pay, and the raw fields go to
        // channelPay.
        if (!isInit) {
            return;
        }

        Log.d(TAG, "pay");
        BrabeVelSDK.getInstance().channelPay(cpOrderId, moneyNumber, productId, productName, roleId, roleName, serverId, serverName, grade, productDesc, payStatusCallBack);

    }

    /**
     * 创角
     */
    public void creatingRole(String roleId, String roleName, String serverId, String serverName, int grade, String productDesc) {

        if (!isInit) {
            return;
        }

        Log.d(TAG, "creatingRole | roleName=" + roleName);
        // Reported to the channel first, then to BrabeVelSDK. Both receive productDesc.
        YYChannels.getInstance().creatingRole(roleId, roleName, serverId, serverName, grade, productDesc);
        BrabeVelSDK.getInstance().creatingRoles(roleId, roleName, serverId, serverName, grade, productDesc);
    }

    /**
     * 升级上报
     */
    public void levelLog(String roleId, String roleName, String serverId, String serverName, int grade, String productDesc) {

        if (!isInit) {
            return;
        }

        Log.d(TAG, "levelLog | roleName=" + roleName);
        // The channel call takes no productDesc; only BrabeVelSDK gets it.
        YYChannels.getInstance().levelLog(roleId, roleName, serverId, serverName, grade);
        BrabeVelSDK.getInstance().levelLog(roleId, roleName, serverId, serverName, grade, productDesc);
    }

    /**
     * 选服角色上报
     */
    public void loginRole(String roleId, String roleName, String serverId, String serverName, int grade, String startServerTime) {

        if (!isInit) {
            return;
        }

        Log.d(TAG, "loginRole | roleName=" + roleName);
        // startServerTime goes only to BrabeVelSDK.
        YYChannels.getInstance().loginRole(roleId, roleName, serverId, serverName, grade);
        BrabeVelSDK.getInstance().loginRole(roleId, roleName, serverId, serverName, grade, startServerTime);
    }

    /**
     * 事件统计
     */
    public void actionReport(String event, HashMap<String, Object> data) {
        // Event name and data go to YYStatistics unchanged; BrabeVelSDK is not told of them.
        if (!isInit) {
            return;
        }

        Log.d(TAG, "actionReport");
        YYStatistics.getInstance().action(event, data);
    }

    /**
     * 第三方登录
     */
    public void thirdPartyLogin(String type, String code) {
        // Argument order flips on the way: BrabeVelSDK.thirdPartyLogin receives code first, then
        // type. No init check is made.
        BrabeVelSDK.getInstance().thirdPartyLogin(code, type);
    }

    /**
     * 退出游戏
     */
    public void exit(ExitCallBack exitCallBack) {
        // Before init the game's exitCallBack is never called.
        if (!isInit) {
            return;
        }

        Log.d(TAG, "exit");
        YYChannels.getInstance().exitGame(new ExitCallBack() {
            @Override
            public void exit() {
                // quitLog is sent before the game's handler, both inside the channel's exit event;
                // BrabeVelExitCallBackBridge does the same.
                BrabeVelSDK.getInstance().quitLog();
                exitCallBack.exit();
            }
        });
    }

    /**
     * 生命周期方法start
     */
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        // Lifecycle forwards skip the isInit check, so they reach BrabeVelSDK even before init has
        // run.
        Log.d(TAG, "onCreate");
        BrabeVelSDK.getInstance().onCreate(activity, savedInstanceState);
    }

    public void onStart() {
        Log.d(TAG, "onStart");
        BrabeVelSDK.getInstance().onStart();
    }

    public void onResume() {
        Log.d(TAG, "onResume");
        BrabeVelSDK.getInstance().onResume();
    }

    public void onPause() {
        Log.d(TAG, "onPause");
        BrabeVelSDK.getInstance().onPause();
    }

    public void onStop() {
        Log.d(TAG, "onStop");
        BrabeVelSDK.getInstance().onStop();
    }

    public void onRestart() {
        Log.d(TAG, "onRestart");
        BrabeVelSDK.getInstance().onReStart();
    }

    public void onDestroy() {
        Log.d(TAG, "onDestroy");
        BrabeVelSDK.getInstance().onDestroy();
    }

    /**
     * Unlike the lifecycle calls above, these go straight to YYSDK rather than BrabeVelSDK.
     */
    public void onNewIntent(Intent intent) {
        Log.d(TAG, "onNewIntent");
        YYSDK.getInstance().onNewIntent(intent);
    }

    public void onSaveInstanceState(Bundle outState) {
        Log.d(TAG, "onSaveInstanceState");
        YYSDK.getInstance().onSaveInstanceState(outState);
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
        Log.d(TAG, "onRestoreInstanceState");
        YYSDK.getInstance().onRestoreInstanceState(savedInstanceState);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        Log.d(TAG, "onConfigurationChanged");
        YYSDK.getInstance().onConfigurationChanged(newConfig);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult");
        YYSDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.d(TAG, "onRequestPermissionsResult");
        YYSDK.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * 生命周期方法end
     */

    /**
     * 是否能进入该服
     */
    public void serverCanEnter(String serverId, String serverName, ServerCanEnterCallBack serverCanEnterCallBack) {
        // Not gated on init; the check and its callback are left to BrabeVelSDK.serverCanEnters.
        BrabeVelSDK.getInstance().serverCanEnters(serverId, serverName, serverCanEnterCallBack);
    }

    /**
     * GM申请充值
     */
    public void openGMStore(FunctionType functionType, Activity activity, IGmTopupCallback iGmTopupCallback) {
        // Not gated on init; the activity given here, not the one stored by init, is passed on.
        BrabeVelSDK.getInstance().openGMStores(functionType, activity, iGmTopupCallback);
    }

    /**
     * 广告身份马甲ID
     */
    public String getVestId() {
        // Uses the same PhoneParameterUtils getter whose result BrabeVelApplication.onCreate
        // passes to YYSDK.onApplicationInit.
        return PhoneParameterUtils.getInstance().getVestId();
    }

    /**
     * 激励视频广告展示方法
     */
    public void showRewardVideoAd(ADDataBean adDataBean, ADCallBack adCallBack) {
        // Neither isInit nor isLogin is checked before the ad request goes to BrabeVelSDK.
        BrabeVelSDK.getInstance().showRewardVideoAd(adDataBean, adCallBack);
    }

    /**
     * 关闭采集
     */
    public void closeDeviceReport() {
        // Sets a public flag on BrabeVelSDK; nothing in this class sets it back to false.
        BrabeVelSDK.getInstance().isCloseDeviceReport = true;
    }

    /**
     * 分享信息
     */
    public void shareUrl(String title, String thumb, String description) {
        // The link comes from BrabeVelSDK.shareUrl as it stands when this is called.
        YYADs.getInstance().shareUrl(BrabeVelSDK.getInstance().shareUrl, title, thumb, description);
    }

    /**
     * OAID
     */
    public String getOaid() {
        // Read through PhoneParameterUtils, on which BrabeVelApplication.onCreate calls
        // obtainOtherID during startup.
        return PhoneParameterUtils.getInstance().getOaid();
    }
}
