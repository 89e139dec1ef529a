/*
 * Adapter from a channel's login events to the game's LoginCallBack that keeps the given
 * BrabeVel's isLogin flag in step: success sets it, an account switch clears it, and cancel leaves
 * it alone. Channel data goes to BrabeVelSDK.channelLogin and verification to channelOrder, while
 * success and cancel are passed on to the game.
 */
package com.brabevel.yysdk;

import android.util.Log;

import com.brabevel.yysdk.bean.UserDataBean;
import com.brabevel.yysdk.callback.LoginCallBack;
import com.brabevel.yysdk.callback.LoginDataCallBack;
import com.brabevel.yysdk.utils.ThreadPoolUtil;

/**
 * Same routing as the anonymous callback in BrabeVel.login, except that login success starts only the
 * heartbeat.
 */
public class BrabeVelLoginCallBackBridge implements LoginCallBack {
    private static final String TAG = "BRABEVEL_SDK| BrabeVel";

    public final BrabeVel brabeVel;
    public final LoginCallBack loginCallBack;

    public BrabeVelLoginCallBackBridge(BrabeVel brabeVel, LoginCallBack loginCallBack) {
        this.brabeVel = brabeVel;
        this.loginCallBack = loginCallBack;
    }


    @Override
    public void login(String data) {
        Log.d(TAG, "login success ：" + data);
        // The flag on the wrapped BrabeVel is set before the game is notified, so a repeat login()
        // from inside the callback is refused.
        brabeVel.isLogin = true;
        loginCallBack.login(data);

        ThreadPoolUtil.schedule(new Runnable() {
            @Override
            public void run() {
                BrabeVelSDK.getInstance().heartbeatEvent();
            }
        }, 0L);
    }

    @Override
    public void loginCancel() {
        Log.d(TAG, "loginCancel success");
        loginCallBack.loginCancel();
    }

    @Override
    public void loginData(String channelId, String channelSonId, String json) {
        Log.d(TAG, "loginData");
        // In both loginData forms the game's own loginCallBack, not this bridge, is handed to
        // channelLogin, so any result BrabeVelSDK reports through it skips this bridge's login
        // method and its isLogin update.
        BrabeVelSDK.getInstance().channelLogin(
                channelId,
                channelSonId,
                json,
                loginCallBack,
                null
        );
    }

    @Override
    public void switchAccount() {
        Log.d(TAG, "switchAccount success");
        // Clearing the flag lets the game call BrabeVel.login again after the switch.
        brabeVel.isLogin = false;
        loginCallBack.switchAccount();
    }

    @Override
    public void verificationData(int code, String data) {
        Log.d(TAG, "verificationData");
        // A newly constructed UserDataBean goes with each verification event.
        BrabeVelSDK.getInstance().channelOrder(code, data, new UserDataBean());
    }

    @Override
    public void loginData(String channelId, String channelSonId, String json, LoginDataCallBack loginDataCallBack) {
        Log.d(TAG, "loginData");
        BrabeVelSDK.getInstance().channelLogin(
                channelId,
                channelSonId,
                json,
                loginCallBack,
                loginDataCallBack
        );
    }
}
