/*
 * Adapts the UC game SDK to the MWChannels interface. onCreate reads the game id and orientation
 * from the app's manifest meta-data, registers an event receiver and starts UC initialisation. The
 * receiver's init-success event then marks the channel ready and reports protocol status. Login,
 * pay, logout and exit calls go to UC using the activity and parameters stored earlier. Their
 * results come back as receiver events, which pass them to the game through the callbacks kept in
 * UCCode, and onDestroy unregisters the receiver.
 */
package com.brabevel.other.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.even.Subscribe;
import cn.gundam.sdk.shell.exception.AliLackActivityException;
import cn.gundam.sdk.shell.exception.AliNotInitException;
import cn.gundam.sdk.shell.open.OrderInfo;
import cn.gundam.sdk.shell.open.ParamInfo;
import cn.gundam.sdk.shell.open.UCOrientation;
import cn.gundam.sdk.shell.param.SDKParams;
import cn.uc.gamesdk.UCGameSdk;

import com.brabevel.sdk.base.MWChannels;
import com.brabevel.sdk.base.ReportData;
import com.brabevel.yysdk.BrabeVelChannel;
import com.brabevel.yysdk.bean.UserDataBean;
import com.brabevel.yysdk.callback.ExitCallBack;
import com.brabevel.yysdk.callback.LoginCallBack;
import com.brabevel.yysdk.callback.PayStatusCallBack;

public class UCSDK implements MWChannels {
    private static final String TAG = "UCSDK";
    private Activity activity;
    private int gameId;
    /**
     * 设置游戏横竖屏
     * 竖屏：PORTRAIT
     * 横屏：LANDSCAPE
     */
    private String orientation = "PORTRAIT";
    private SDKParams sdkParams;
    private ExitCallBack exitCallBack;
    
    /**
     * Set to true only by the init-success event and read by login.
     */
    private boolean isInit = false;
    private boolean isLogin = false;

    @Override
    public void attachBaseContext(Application application) {
        Log.d(TAG, "attachBaseContext");
    }

    @Override
    public void onApplicationInit(Application application, String... params) {
        Log.d(TAG, "onApplicationInit");
    }

    @Override
    public void init(Activity activity, boolean isOpen, ReportData reportData,
            String... params) {
        Log.d(TAG, "init");
    }
    @Override
    public void login(Activity activity, LoginCallBack loginCallBack) {
        Log.d(TAG, "login");
        // pay, switchAccountLogin and exitGame use the activity stored here or by onCreate.
        this.activity = activity;
        UCCode.getInstance().setLoginCallBack(loginCallBack);
        isLogin = true;
        // Before init succeeds the callback is stored and the method returns without calling UC
        // login.
        if (!isInit) {
            Log.d(TAG, "is not init.");
            return;
        } else {
            /*登录*/
            try {
                // UC exceptions for a missing activity or an uninitialised SDK are only printed;
                // the login callback receives nothing.
                UCGameSdk.defaultSdk().login(activity, sdkParams);
            } catch (AliLackActivityException | AliNotInitException e) {
                e.printStackTrace();
            }

        }
    }


    @Override
    public void pay(String cpOrderId, String amount, String goodsId,
                    String goodsName, String roleId, String roleName, String serverId, String serverName,
                    int level, String extendParams, UserDataBean userData,
                    PayStatusCallBack payStatusCallBack) {
        Log.d(TAG, "pay");
        // Stored first so the order, close and failure events below can reach this payment's
        // callback.
        UCCode.getInstance().setPayStatusCallBack(payStatusCallBack);
        SDKParams payParams = new SDKParams();
        // Every value sent to UC is read from userData; the method's order, goods and role
        // arguments are not used.
        payParams.put("accountId", userData.getAccountId());
        //支付通知的地址
        payParams.put("notifyUrl", userData.getNotifyUrl());
        //CP订单号
        payParams.put("cpOrderId", userData.getCpOrderId());
        //支付金额
        payParams.put("amount", userData.getAmount());
        payParams.put("signType", userData.getSignType());
        payParams.put("sign", userData.getSign());

        try {
            UCGameSdk.defaultSdk().pay(activity, payParams);
        } catch (AliLackActivityException | AliNotInitException e) {
            e.printStackTrace();
            // A synchronous UC error is reported as payFailed through UCCode.
            UCCode.getInstance().payFailed();
        }
    }

    @Override
    public void switchAccountLogin() {
        Log.d(TAG, "switchAccountLogin");

        try {
            // A successful logout arrives as event 13, which tells the game to switch account and
            // starts a new login.
            UCGameSdk.defaultSdk().logout(activity, null);
        } catch (AliLackActivityException | AliNotInitException e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        Log.d(TAG, "onCreate");
        this.activity = activity;
        try {
            ApplicationInfo appInfo =
                    activity.getPackageManager().getApplicationInfo(activity.getPackageName(),
                            PackageManager.GET_META_DATA);
            Bundle bundle = appInfo.metaData;
            // Meta-data gameId is read as an int and orientation as a string; only the exact value
            // LANDSCAPE selects landscape below, so a missing orientation gives portrait.
            gameId = bundle.getInt("gameId");
            orientation = bundle.getString("orientation");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // 注册SDK事件侦听器,回调注册的SDKEventReceiver中各个方法
        UCGameSdk.defaultSdk().registerSDKEventReceiver(eventReceiver);
        /**参数类型 ParamInfo 对象, 其属性为:
         *   游戏 ID               int gameId
         *   游戏横竖屏显示    UCOrientation orientation*/
        ParamInfo paramInfo = new ParamInfo();
        paramInfo.setGameId(gameId);
        if ("LANDSCAPE".equals(orientation)) {
            paramInfo.setOrientation(UCOrientation.LANDSCAPE);
        } else {
            paramInfo.setOrientation(UCOrientation.PORTRAIT);
        }
        sdkParams = new SDKParams();
        sdkParams.put("gameParams", paramInfo);
        // sdkParams is kept in the field because login passes the same object to UC.
        sdkParams.put("game_had_request_permission", false);
        try {
            // Init results come back to the receiver as event 1 or 2.
            UCGameSdk.defaultSdk().initSdk(activity, sdkParams);
        } catch (AliLackActivityException e) {
            e.printStackTrace();
        }


    }
    @Override
    public void onStart(Activity activity) {
        Log.d(TAG, "onStart");
    }
    @Override
    public void onResume(Activity activity) {
        Log.d(TAG, "onResume");
    }
    @Override
    public void onPause(Activity activity) {
        Log.d(TAG, "onPause");
    }
    @Override
    public void onStop(Activity activity) {
        Log.d(TAG, "onStop");
    }
    @Override
    public void onDestroy(Activity activity) {
        Log.d(TAG, "onDestroy");
        // Pairs with the registration in onCreate.
        UCGameSdk.defaultSdk().unregisterSDKEventReceiver(eventReceiver);
    }
    @Override
    public void exitGame(ExitCallBack exitCallBack) {
        Log.d(TAG, "exitGame");
        // Kept for event 15, which calls it; a caller passing null gets no callback there.
        this.exitCallBack = exitCallBack;
        try {
            // UC's answer comes back as event 15 for exit or 16 for cancel.
            UCGameSdk.defaultSdk().exit(activity, null);
        } catch (AliLackActivityException | AliNotInitException e) {
            e.printStackTrace();
        }
    }
    /**
     * SDK 事件接收器
     */
    private SDKEventReceiver eventReceiver = new SDKEventReceiver() {
        /**
         * 初始化成功回调
         */
        @Subscribe(event = 1)
        private void onInitSucc() {
            // Marks the SDK ready for login and reports protocol status true to the game layer.
            Log.d(TAG, "init success...");
            isInit = true;
            BrabeVelChannel.getInstance().protocolStatus(true);
		}

        /**
         * 初始化失败回调
         */
        @Subscribe(event = 2)
        private void onInitFailed(String msg) {
            Log.d(TAG, "init failed...  desc: " + msg);
        }

        @Subscribe(event = 4)
        private void onLoginSucc(String sid) {
            // The session id goes to UCCode, which passes it to the stored login callback as JSON.
            Log.d(TAG, "login success! sid:" + sid);
			UCCode.getInstance().setUserLoginRet(sid);
        }

        /**
         * 登录失败回调
         */
        @Subscribe(event = 5)
        private void onLoginFailed(String msg) {
            Log.d(TAG, "login failed! desc:" + msg);
        }

        /**
         * 注销成功回调
         * 用户切换账号
         */
        @Subscribe(event = 13)
        private void onLogoutSucc() {
            // After a logout the game is told to switch account, and a fresh login starts with the
            // same callback and the stored activity.
            Log.d(TAG, "Logout success.");
            UCCode.getInstance().getLoginCallBack().switchAccount();
            login(activity, UCCode.getInstance().getLoginCallBack());
        }

        /**
         * 注销失败回调
         */
        @Subscribe(event = 14)
        private void onLogoutFailed() {
            Log.d(TAG, "Logout failed.");
        }

        /**
         * 退出成功回调
         */
        @Subscribe(event = 15)
        private void onExitSucc() {
            Log.d(TAG, "Exit success.");
            // The exit callback is optional; the activity is finished and the process ends with
            // status 0 either way.
            if (exitCallBack != null) {
                exitCallBack.exit();
            }
            activity.finish();
            System.exit(0);
        }

        /**
         * 退出取消回调
         * 用户取消退出游戏
         */
        @Subscribe(event = 16)
        private void onExitCanceled() {
            Log.d(TAG, "Exit cancele.");
        }

        /**
         * 创建订单成功回调
         */
        @Subscribe(event = 7)
        private void onCreateOrderSucc(OrderInfo orderInfo) {
            Log.d(TAG, "create order success.");
            if (orderInfo != null) {
                StringBuilder sBuilder = new StringBuilder();
                sBuilder.append(String.format("'orderId':'%s'", orderInfo.getOrderId()));
                sBuilder.append(String.format("'orderAmount':'%s'", orderInfo.getOrderAmount()));
                sBuilder.append(String.format("'payWay':'%s'", orderInfo.getPayWay()));
                sBuilder.append(String.format("'payWayName':'%s'", orderInfo.getPayWayName()));
                // A null orderInfo reports nothing. Otherwise the result reaches the pay callback
                // through UCCode.scheduleVerification after its delay.
                UCCode.getInstance().scheduleVerification();
            }
        }

        /**
         * 支付界面关闭回调
         */
        @Subscribe(event = 8)
        private void onPayUserExit(OrderInfo orderInfo) {
            // Closing the payment screen with order details reports closePay; a null orderInfo
            // reports nothing.
            if (orderInfo != null) {
                UCCode.getInstance().getPayStatusCallBack().closePay();
            }
        }
    };

}
