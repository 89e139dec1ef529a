/*
 * Wraps the channel SDK (BrabeVel) for the framework. initSDK stores the activity and registers
 * the init listener, and later login, pay, role reports, exit and reward ads call the channel.
 * Most channel callbacks turn their outcome into a numeric code and a JSON message built in the
 * shared hashMap, then pass both to FastMixSDK.onResult; exit, ad show and ad click only log.
 * initSDK must run before login, because login passes mActivity, which is null until then. Debug
 * logging follows the LOG_ENABLE parameter.
 */
package com.fast.mixsdk;

import android.app.Activity;
import android.util.Log;

import com.fast.mixsdk.help.BrabeVelActivity;
import com.fast.mixsdk.help.BrabeVelInfo;
import com.fast.mixsdk.model.pay.FastPayParams;
import com.fast.mixsdk.model.user.FastGameData;
import com.fast.mixsdk.plugin.FastAD;
import com.fast.mixsdk.utils.FastUtils;
import com.fast.mixsdk.utils.Logger;
import com.google.gson.Gson;
import com.brabevel.sdk.utils.LogUtil;
import com.brabevel.yysdk.BrabeVel;
import com.brabevel.yysdk.bean.ADDataBean;
import com.brabevel.yysdk.callback.ADCallBack;
import com.brabevel.yysdk.callback.ExitCallBack;
import com.brabevel.yysdk.callback.LoginCallBack;
import com.brabevel.yysdk.callback.PayStatusCallBack;
import com.brabevel.yysdk.listener.YYSDKListener;

import java.util.HashMap;

public class BrabeVelSDK implements BrabeVelInfo {
    /**
     * Set only in initSDK; login hands this activity to the channel.
     */
    private Activity mActivity;
    /**
     * One scratch map shared by all callbacks: each one clears it, fills code and msg, then
     * serializes it, so it only ever holds the last message built.
     */
    private HashMap<String, Object> hashMap = new HashMap<>();
    private final String TAG = "EvvoNor-brabevelChannel";

    /**
     * Holder class: the JVM creates INSTANCE when getInstance first touches this class, so
     * creation is lazy and class initialization makes it happen only once.
     */
    private static class SingletonInstance {
        private static final BrabeVelSDK INSTANCE = new BrabeVelSDK();
    }

    public static BrabeVelSDK getInstance() {
        return SingletonInstance.INSTANCE;
    }

    private BrabeVelSDK() {

    }

    /**
     * @param activity 初始化sdk
     */

    public void initSDK(Activity activity) {
        this.mActivity = activity;
        // The channel's own logging follows LOG_ENABLE, read at init time.
        LogUtil.setDebug(isDebug());
        Log.i(TAG, "Brabevel addListener");
        BrabeVel.getInstance().addListener(new YYSDKListener() {
            @Override
            public void AgreementCallBack(boolean isSuccess) {
                hashMap.clear();
                // The agreement result stands for the init result: false reports 102 with "sdk
                // init failure", true reports 101 with "sdk init success".
                if (!isSuccess) {
                    hashMap.put("msg", "sdk init failure");
                    hashMap.put("code", 102);
                    FastMixSDK.getInstance().onResult(102, FastUtils.createJsonDataFormHashMap(hashMap));
                } else {
                    hashMap.put("code", 101);
                    hashMap.put("msg", "sdk init success");
                    FastMixSDK.getInstance().onResult(101, FastUtils.createJsonDataFormHashMap(hashMap));
                }
            }
        });
        BrabeVelActivity.init(activity);
    }

    /**
     * 登录接口
     */
    public void login() {
        BrabeVel.getInstance().login(mActivity, new LoginCallBack() {
            @Override
            public void login(String token) {
                // A successful login reports 111 and puts the channel token under oauth_token in
                // the JSON sent to the framework.
                hashMap.clear();
                hashMap.put("code", 111);
                hashMap.put("msg", "sdk init success");
                hashMap.put("oauth_token", token);
                FastMixSDK.getInstance().onResult(111, FastUtils.createJsonDataFormHashMap(hashMap));
                if (isDebug()) {
                    // 日志中不输出登录令牌
                    HashMap<String, Object> logMap = new HashMap<>(hashMap);
                    logMap.remove("oauth_token");
                    Logger.i(TAG, "android native Log login success message = " + FastUtils.createJsonDataFormHashMap(logMap));
                }
            }

            @Override
            public void loginCancel() {
                hashMap.clear();
                // Cancel and failure both report 112; only the msg text tells them apart.
                hashMap.put("code", 112);
                hashMap.put("msg", "login cancel");
                if (isDebug()) {
                    Logger.i(TAG, "android native Log login cancel message = " + FastUtils.createJsonDataFormHashMap(hashMap));
                }
                FastMixSDK.getInstance().onResult(112, FastUtils.createJsonDataFormHashMap(hashMap));
            }

            @Override
            public void loginFailed() {
                hashMap.clear();
                hashMap.put("code", 112);
                hashMap.put("msg", "login failed");
                if (isDebug()) {
                    Logger.i(TAG, "android native Log login failed message = " + FastUtils.createJsonDataFormHashMap(hashMap));
                }
                FastMixSDK.getInstance().onResult(112, FastUtils.createJsonDataFormHashMap(hashMap));
            }

            @Override
            public void switchAccount() {
                hashMap.clear();
                hashMap.put("code", 171);
                hashMap.put("msg", "switch account");
                if (isDebug()) {
                    Logger.i(TAG, "android native Log switch account message = " + FastUtils.createJsonDataFormHashMap(hashMap));
                }
                FastMixSDK.getInstance().onResult(161, FastUtils.createJsonDataFormHashMap(hashMap));
            }
        });
    }

    /**
     * 切换账号接口
     */
    public void switchAccountLogin() {
        // No callback is passed, so this method itself reports nothing to the framework.
        BrabeVel.getInstance().switchAccountLogin();
    }

    /**
     * 支付接口
     */

    public void pay(FastPayParams fastPayParams) {
        // The price is divided by 100.00 and passed as text, e.g. 600 becomes "6.0" and 1999
        // becomes "19.99".
        BrabeVel.getInstance().pay(fastPayParams.getOrderID(),
                String.valueOf(fastPayParams.getPrice() / 100.00),
                fastPayParams.getProductId(), fastPayParams.getProductName(),
                fastPayParams.getRoleId(), fastPayParams.getRoleName(),
                fastPayParams.getServerId(), fastPayParams.getServerName(),
                fastPayParams.getRoleLevel(),
                "zhanXun",
                new PayStatusCallBack() {
                    @Override
                    public void paySuccessful() {
                        // Success reports 121; failure and closing both report 122 and differ only
                        // in msg.
                        hashMap.clear();
                        hashMap.put("msg", "pay success");
                        hashMap.put("code", 121);
                        if (isDebug()) {
                            Logger.i(TAG, "android native Log pay success message = " + FastUtils.createJsonDataFormHashMap(hashMap));
                        }
                        FastMixSDK.getInstance().onResult(121, FastUtils.createJsonDataFormHashMap(hashMap));
                    }

                    @Override
                    public void payFailed() {
                        hashMap.clear();
                        hashMap.put("msg", "pay failed");
                        hashMap.put("code", 122);
                        if (isDebug()) {
                            Logger.i(TAG, "android native Log pay failed message = " + FastUtils.createJsonDataFormHashMap(hashMap));
                        }
                        FastMixSDK.getInstance().onResult(122, FastUtils.createJsonDataFormHashMap(hashMap));
                    }

                    @Override
                    public void closePay() {
                        hashMap.clear();
                        hashMap.put("msg", "pay close");
                        hashMap.put("code", 122);
                        if (isDebug()) {
                            Logger.i(TAG, "android native Log pay close message = " + FastUtils.createJsonDataFormHashMap(hashMap));
                        }
                        FastMixSDK.getInstance().onResult(122, FastUtils.createJsonDataFormHashMap(hashMap));
                    }
                }

        );
    }

    /**
     * 上报id {@link FastGameData} 传值
     */
    public void report(FastGameData fastGameData) {
        // The toString output is logged on every call, whether or not debug is on.
        Log.e(TAG, "android native Log :" + fastGameData.toString());
        // Only types 2, 3 and 4 reach the channel; any other dataType is logged and then dropped.
        switch (fastGameData.getDataType()) {
            //等级上报
            case 4:
                levelReport(fastGameData);
                break;
            //登录角色上报
            case 3:
                loginRoleReport(fastGameData);
                break;
            //创建角色上报
            case 2:
                creatingRoleReport(fastGameData);
                break;
        }
    }

    /**
     * 创建角色上报
     */

    private void creatingRoleReport(FastGameData fastGameData) {
        // The role level is parsed with Integer.parseInt, so a null or non-numeric level throws
        // NumberFormatException before the channel is called; the same holds for the two reports
        // below.
        BrabeVel.getInstance().creatingRole(fastGameData.getRoleId(),
                fastGameData.getRoleName(), fastGameData.getServerId(),
                fastGameData.getServerName(),
                Integer.parseInt(fastGameData.getRoleLevel()), "zhanXun");
    }

    /**
     * 登入角色上报
     */
    private void loginRoleReport(FastGameData fastGameData) {
        BrabeVel.getInstance().loginRole(fastGameData.getRoleId(),
                fastGameData.getRoleName(), fastGameData.getServerId(),
                fastGameData.getServerName(),
                Integer.parseInt(fastGameData.getRoleLevel()), "zhanXun");
    }


    /**
     * 等级上报
     */
    private void levelReport(FastGameData fastGameData) {
        BrabeVel.getInstance().levelLog(fastGameData.getRoleId(),
                fastGameData.getRoleName(), fastGameData.getServerId(),
                fastGameData.getServerName(),
                Integer.parseInt(fastGameData.getRoleLevel()), "zhanXun");
    }

    public boolean isDebug() {
        // Read fresh from the SDK params on each call; true only when LOG_ENABLE equals 1.
        return FastMixSDK.getInstance().getSDKParams().getInt("LOG_ENABLE") == 1;
    }

    public void getProductList(String productList) {
        // The product list is echoed back unchanged under code 1501, without calling the channel.
        FastMixSDK.getInstance().onResult(1501, productList);
    }

    /**
     * 退出应用接口
     */
    public void exit() {
        // The exit callback only logs in debug mode; it sends nothing to onResult.
        BrabeVel.getInstance().exit(new ExitCallBack() {
            @Override
            public void exit() {
                if (isDebug()) {
                    Logger.i(TAG, "android native Log exit app message = ");
                }
            }
        });
    }


    public void showRewardVideoAd(String extStr) {
        Log.i(TAG, "android native Log showRewardedAD执行 message = " + extStr);
        Gson gson = new Gson();
        // extStr must be JSON that maps to ADDataBean, the same shape getAdStatus parses.
        ADDataBean adDataBean = gson.fromJson(extStr, ADDataBean.class);
        BrabeVel.getInstance().showRewardVideoAd(adDataBean, new ADCallBack() {
            @Override
            public void onAdClose() {
                hashMap.clear();
                hashMap.put("msg", "广告关闭");
                hashMap.put("code", FastAD.AD_EARNED);
                Log.i(TAG, "android native Log 广告关闭，发放道具 返回状态： message = " + FastUtils.createJsonDataFormHashMap(hashMap));
                FastMixSDK.getInstance().onResult(FastAD.AD_EARNED, FastUtils.createJsonDataFormHashMap(hashMap));
            }

            @Override
            public void onAdVideoBarClick() {
                // Clicks and shows are only logged; the framework gets no result for them.
                Log.i(TAG, "android native Log 广告上点击  返回状态:" + FastAD.AD_CLICKED);
            }

            @Override
            public void onAdShow() {
                Log.i(TAG, "android native Log 广告展示   返回状态:" + FastAD.AD_SHOWN);
            }

            @Override
            public void onError(String errorMsg) {
                hashMap.clear();
                hashMap.put("msg", "广告错误，加载错误");
                hashMap.put("code", AD_EARNED_NO);
                Log.i(TAG, "android native Log 广告错误 加载错误  返回状态:" + FastUtils.createJsonDataFormHashMap(hashMap));
                FastMixSDK.getInstance().onResult(AD_EARNED_NO, FastUtils.createJsonDataFormHashMap(hashMap));
            }

            @Override
            public void onSkippedVideo() {
                hashMap.clear();
                hashMap.put("msg", "广告跳过");
                hashMap.put("code", AD_EARNED_NO);
                Log.i(TAG, "android native Log 广告跳过 返回状态： message = " + FastUtils.createJsonDataFormHashMap(hashMap));
                FastMixSDK.getInstance().onResult(AD_EARNED_NO, FastUtils.createJsonDataFormHashMap(hashMap));
            }

            @Override
            public void onVideoComplete() {
                hashMap.clear();
                hashMap.put("msg", "广告播放完成");
                hashMap.put("code", FastAD.AD_EARNED);
                Log.i(TAG, "android native Log 广告播放完成 返回状态： message = " + FastUtils.createJsonDataFormHashMap(hashMap));
                FastMixSDK.getInstance().onResult(FastAD.AD_COMPLETE, FastUtils.createJsonDataFormHashMap(hashMap));
            }

            @Override
            public void onReward() {
                hashMap.clear();
                hashMap.put("msg", "发放奖励");
                hashMap.put("code", FastAD.AD_EARNED);
                Log.i(TAG, "android native Log 发放奖励 返回状态： message = " + FastUtils.createJsonDataFormHashMap(hashMap));
                FastMixSDK.getInstance().onResult(FastAD.AD_EARNED, FastUtils.createJsonDataFormHashMap(hashMap));
            }
        });
    }
}
