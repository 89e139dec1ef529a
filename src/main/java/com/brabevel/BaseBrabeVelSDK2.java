/*
 * Runs the SDK start-up, consent, real-name, payment and heartbeat flows for one host activity,
 * and serves as the callback target for the presenters and YYSDK. init stores the ids and device
 * data. addGameConfiguration then fills the shared holder state and either shows the privacy
 * dialog or calls agreeAgreement, which starts logs and timed tasks, channel init, the update
 * check, an optional login and the one-time report request. Real-name answers gate login and order
 * creation. Order-query answers fire the pay callbacks, a periodic pay-report timer and after-pay
 * popups, or hand off to OrderRetryQueue. activity, the presenters, the dialogs and floatView are
 * dereferenced without checks, so they must be set before the matching callbacks arrive.
 */
package com.brabevel;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.brabevel.sdk.YYSDK;
import com.brabevel.sdk.base.ReportData;
import com.brabevel.sdk.plugins.YYChannels;
import com.brabevel.sdk.plugins.YYStatistics;
import com.brabevel.sdk.utils.LogUtil;
import com.brabevel.yysdk.BrabeVel;
import com.brabevel.yysdk.BrabeVelSDK;
import com.brabevel.yysdk.bean.FloatWindowDataBean;
import com.brabevel.yysdk.bean.UserDataBean;
import com.brabevel.yysdk.callback.ExitCallBack;
import com.brabevel.yysdk.callback.LoginCallBack;
import com.brabevel.yysdk.callback.MethodPasserCallBack;
import com.brabevel.yysdk.callback.PayStatusCallBack;
import com.brabevel.yysdk.utils.MappingDerUtil;
import com.brabevel.yysdk.utils.PhoneParameterUtils;
import com.brabevel.yysdk.view.customize.FloatView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Fields such as isInit, certificate, oauthToken, amount and goodsName are not declared here, so
 * they come from UserDataHolder or its supertypes and form the state shared across these flows.
 */
public class BaseBrabeVelSDK2 extends UserDataHolder implements GameConfigCallBack, LoginStatusCallBack, PayOrderCallBack, HeartbeatCallBack, ReportData {
    private static final String TAG = "BRABEVEL_SDK| BaseBrabeVelSDK";
    public Activity activity;
    //用户数据
    public UserDataBean userDataBeans;
    // 认证弹窗
    public RealNameDialog mandatoryReaNameDialog;
    //  登录方式弹窗
    public LoginDialog loginDialog;
    // 是否展示浮窗
    public boolean isShowFloatWindows = false;
    public FloatView floatView;
    // 是否切换账号登录
    public boolean isSwitchAccountLogin = false;
    // 支付加载框
    public LoadingDialog2 loadDialog;
    //支付详情
    public PayDetailsDialog payDetailsDialog;
    public LoginCallBack loginCallBack;
    // 支付回调
    public PayStatusCallBack payStatusCallBack;
    // 二维码支付状态回调
    public PayStatusCallBack qrCodePayStatusCallBack;
    // 是否开启统计 SDK
    private boolean isOpenStatisticsSDK = true;
    //渠道是否初始化
    private boolean isinitChannelsSDK = false;
    // 是否初始化 头条 Statistics
    private boolean isinitStatisticsSDK = false;
    // 是否初始化 打头条 sdk
    public boolean isInitADSDK = false;
    // 支付标识
    public static boolean Paying;
    /**
     * Static, so it is shared by every instance; it is cleared to false when an order query
     * reports success.
     */
    public static boolean isPayStatus;
    // 弹窗回调
    private MethodPasserCallBack methodPasserCallBack;
    /**
     * 心跳强制提示弹窗
     */
    private EnforcementDialog enforcementDialog;
    /**
     * None of these presenters is created in this class; dataLogPresenter and
     * gameConfigurationPresenter must be assigned before agreeAgreement, checkPopup, quitLog or
     * report run.
     */
    public LoginPresenter loginPresenter;
    public DataLogPresenter dataLogPresenter;
    public GameConfigurationPresenter gameConfigurationPresenter;
    public GameReportPresenter gameReportPresenter;

    /**
     * Must run first, because later methods read activity and deviceId. gameVersion is stored
     * before PhoneParameterUtils is initialized, and the device id is read only after that init.
     */
    public void init(Activity activity, String gameId, String appId, String gameVersion) {
        this.activity = activity;
        // 参数存储
        AppInfo.appId = appId;
        UserDataHolder.gameId = gameId;
        SdkPreferences.init(activity);
        PhoneParameterUtils.gameVersion = gameVersion;
        PhoneParameterUtils.getInstance().init(activity);
        deviceId = PhoneParameterUtils.getInstance().getDeviceId();
    }

    /**
     * Post-consent start-up, reached from addGameConfiguration or from the privacy dialog's
     * onPass. The certificate set by the config callback is passed on before the device and
     * activation logs. isInit is set before the optional pending login runs.
     */
    private void agreeAgreement(UserDataBean userDataBean) {
        PhoneParameterUtils.getInstance().initPersonalInformation(certificate);

        if (!isCloseDeviceReport) {
            BrabeVelSDK.getInstance().deviceLog();
        }
        dataLogPresenter.activationLog();
        BrabeVelSDK.getInstance().timedLevelTask();
        BrabeVelSDK.getInstance().timedPayTask();
        BrabeVelSDK.getInstance().phoneOauth();
        // 初始化渠道 SDK
        initChannelsSDK();
        // 判断是否需要更新
        updateDownload(userDataBean);

        isInit = true;
        // A login is started here only when isInitLogin is set, and it uses the stored
        // loginCallBack.
        if (isInitLogin) {
            BrabeVelSDK.getInstance().login(activity, loginCallBack);
        }
        // 监听返回协议状态
        agreementNotice();

        // The report endpoint is asked only on the very first run, because the flag is cleared
        // before the request is sent. The answer lands in addGameReport, which persists it. On
        // later runs that persisted result decides directly whether statistics is initialized.
        if (SdkPreferences.isFirstReport()) {
            SdkPreferences.setFirstReport(false);
            Log.d(TAG, "第一次请求上报数据");
            BrabeVelSDK.getInstance().getGameReport();
        } else {
            Log.d(TAG, "已经请求过上报数据,不再請求");
            if (SdkPreferences.isReportResult()) {
                // 判断是否进行初始化 头条渠道
                initStatisticsSDK();
            } else {
                Log.i(TAG, "不初始化 头条 Statistics");
            }
        }
    }

    private void updateDownload(UserDataBean userDataBean) {
        // Only an is_update value of exactly 1 shows the dialog, using the server's message and
        // download URL.
        if (userDataBean.getIs_update() == 1) {
            new UpdateDialog(activity, MappingDerUtil.getResource(activity, "style", "common_dialog"))
                    .showUpdate(userDataBean.getUpdate_message(), userDataBean.getUpdate_url());
        }
    }

    public void initStatisticsSDK() {
        LogUtil.d("BaseBrabeVelSDK | init 初始化 Statistics");
        // The guard is set before the YYSDK call, so repeated calls do nothing and a failing init
        // is not retried. isOpenStatisticsSDK stays true until addGameConfiguration sees a
        // report_result other than "1".
        if (isinitStatisticsSDK) {
            return;
        }
        isinitStatisticsSDK = true;
        YYSDK.getInstance().init(activity, isOpenStatisticsSDK, this, new String[]{PhoneParameterUtils.getInstance().getStatisticsAppId(), PhoneParameterUtils.getInstance().getStatisticsAppName()});
    }

    public void initChannelsSDK() {
        LogUtil.d("BaseBrabeVelSDK | init 初始化 Channels");
        // Has its own once-only guard, independent of isinitStatisticsSDK.
        if (isinitChannelsSDK) {
            return;
        }
        isinitChannelsSDK = true;
        YYSDK.getInstance().init(activity, isOpenStatisticsSDK, this, new String[]{PhoneParameterUtils.getInstance().getStatisticsAppId(), PhoneParameterUtils.getInstance().getStatisticsAppName()});
    }

    /**
     * 初始化打头条sdk
     */
    public void initADSDK(boolean isSkipRewardVideo) {
        LogUtil.d("BaseBrabeVelSDK | init 初始化 AD");
        // The topon values are filled by addGameConfiguration only when is_topon was 1; otherwise
        // the fields keep whatever they held before.
        if (isInitADSDK) {
            return;
        }
        isInitADSDK = true;
        // 初始化 打头条 sdk
        YYSDK.getInstance().initAD(activity, isSkipRewardVideo, this, toponAppId, toponAppKey, toponRewardVideoId);
    }

    public void loginOauthToken(UserDataBean userDataBean) {
        // The token reaches the game only when isIdCard equals 1; any other value leaves the login
        // callback uncalled here.
        if (isIdCard == 1) {
            loginCallBack.login(userDataBean.getOauth_token());
        }
    }

    @Override
    public void addCheckPopup(UserDataBean dataBean) {
        // When the server marks the popup as open, the dialog receives the stored callback.
        // Otherwise the flow continues at once through onPass.
        if (dataBean.isIs_open()) {
            // 代金券 弹窗
            new PopupDialog2(activity, MappingDerUtil.getResource(activity, "style", "common_dialog")
                    , dataBean).showWithCallBack(methodPasserCallBack);
        } else {
            if (methodPasserCallBack != null) {
                methodPasserCallBack.onPass();
            }
        }
    }

    public void checkPopup(String entrance, ArrayList<String> ids, MethodPasserCallBack passerCallBack) {
        // Stored before the request so that addCheckPopup and checkPopupOnFailure can reach it. A
        // second call made before the response arrives replaces it.
        methodPasserCallBack = passerCallBack;
        // 请求代金券弹窗
        gameConfigurationPresenter.checkPopup(entrance, ids, this);
    }

    @Override
    public void checkPopupOnFailure() {
        // A failed request lets the caller's flow continue, just as a closed popup does.
        if (methodPasserCallBack != null) {
            methodPasserCallBack.onPass();
        }
    }

    @Override
    public void addGameConfiguration(UserDataBean data) {
        LogUtil.i("游戏配置回调");
        // The whole bean is kept because agreementDialog later reads its privacy and cancel-auth
        // texts from it.
        configurationUserDataBean = data;
        wxIconStatus = data.getConfig().getWx_status();
        wxAppId = data.getConfig().getWx_appid();

        // 代金券内容
        popupConfigBean = data.getPopup_config();
        isWelfare = data.getIs_welfare();// 是否打开福利中心
        welfareUrl = data.getWelfare_url();// 打开福利中心地址

        adPrivacy = data.getAd_privacy();
        shareUrl = data.getShare_url();
        brabevel_p = data.getBrabevel_p();
        userAgreement = data.getUser_agreement();
        privacyAgreement = data.getPrivacy_agreement();
        UserDataHolder.certificate = data.getOaid_pem();
        // 游戏配置 请求回来 进行域名相关切换操作
        domain = data.getDomain();
        // Applied before agreeAgreement runs at the end of this method, so the calls it starts
        // come after the domain switch.
        ServerConfig.getInstance().setDomain(domain);
        // icon 等级判断
        if (data.getPopup_level_config() != null) {
            // Levels arrive as strings, and Integer.parseInt throws NumberFormatException on a
            // non-numeric entry, which aborts the rest of this method. originalLevelList is
            // appended to and is not reset here.
            for (String item : data.getPopup_level_config()) {
                originalLevelList.add(Integer.parseInt(item));
            }
        }
        if (data.getPopup_level_config() != null) {
            for (int k = 0; k < data.getPopup_level_config().size(); k++) {
                // Pairs each level with the popup_config level entry at the same index, so both
                // lists must share order and length. For example, ["5","10"] with entries [a,b]
                // gives 5→a and 10→b.
                originalLevelHashMap.put(Integer.parseInt(data.getPopup_level_config().get(k)), data.getPopup_config().getLevel().get(k));
            }
        }
        if (data.getPopup_level_config() != null) {
            // levelList is a sorted copy, so ["30","10","20"] becomes [10,20,30], while
            // originalLevelList keeps the server order.
            levelList = new ArrayList<>(originalLevelList);
            Collections.sort(levelList);
        }

        // 打头条 sdk 参数
        if (data.getIs_topon() == 1) {
            // These three values are overwritten only when is_topon equals 1.
            toponAppId = data.getTopon_config().getTopon_appid();
            toponAppKey = data.getTopon_config().getTopon_appkey();
            toponRewardVideoId = data.getTopon_config().getTopon_ad_id();
        }
        setFloatWindowDataBeanArrayList(data.getSdk_list());

        //true 打开  false 不打开
        if (!data.getReport().getReport_result().equals("1")) {
            // Once set to false, this flag is never set back to true in this class, and every
            // later YYSDK init receives it.
            isOpenStatisticsSDK = false;
        }

        // An existing login dialog is refreshed so it picks up the new config.
        if (loginDialog != null) {
            loginDialog.refreshConfig();
        }

        // When is_privacy is 1 and consent is not yet stored, the dialog is shown and init waits
        // for onPass. With stored consent, init proceeds. Any other value skips the dialog.
        if (data.getIs_privacy() == 1) {// 1弹出 0 不弹出
            if (!SdkPreferences.isAgreed()) {
                agreementDialog(false);
            } else {
                agreeAgreement(data);
            }
        } else {
            // 判断是否是优益渠道
            if (YYChannels.getInstance().isBrabeVelSDK()) {
                // Only the BrabeVel channel records the agreement automatically. Other channels just
                // continue init.
                SdkPreferences.setAgreement(true);
            }
            agreeAgreement(data);
        }
    }


    /**
     * isAgreed true means init has already run, so onPass only stores consent and notifies YYSDK;
     * false also resumes init through agreeAgreement. Declining shows the cancel-auth text and
     * does not continue init.
     */
    public void agreementDialog(final boolean isAgreed) {
        new PrivacyAgreementDialog(activity, activity, MappingDerUtil.getResource(activity, "style", "common_dialog"))
                .showWithCallBack(configurationUserDataBean.getPrivacy(), new MethodPasserCallBack() {
                    @Override
                    public void onPass() {
                        // Consent is persisted before init resumes, so the agreementNotice call
                        // inside agreeAgreement reads it as agreed.
                        SdkPreferences.setAgreement(true);
                        // 继续初始化流程
                        if (!isAgreed) {
                            agreeAgreement(configurationUserDataBean);
                        }
                        // 同意隐私协议之后
                        YYSDK.getInstance().agreementStatus(true);
                    }

                    @Override
                    public void onFail() {
                        new CancelAuthDialog(activity, activity, MappingDerUtil.getResource(activity, "style", "common_dialog"))
                                .showContent(configurationUserDataBean.getCancel_auth_agreement());
                    }
                });
    }


    /**
     * Reports the current consent to yysdkListener while isAgreementNotice is set. Once consent is
     * seen, the flag is cleared so later calls return early, and the ad SDK is initialized.
     * Without consent the flag stays on and a later call reports again.
     */
    public void agreementNotice() {
        if (!isAgreementNotice) {
            return;
        }
        boolean agreement = SdkPreferences.isAgreed();

        if (agreement) {
            isAgreementNotice = false;
        }
        Log.i(TAG, "隐私协议回调： " + agreement);
        yysdkListener.AgreementCallBack(agreement);
        if (agreement) {
            initADSDK(false);
        }
    }


    @Override
    public void addGameReport(UserDataBean data) {
        String report_result = data.getReport().getReport_result();
        // Persisting the result lets later runs skip the request; see the first-report branch in
        // agreeAgreement.
        SdkPreferences.setReportResult("1".equals(report_result));
        if ("1".equals(report_result)) {
            Log.i(TAG, "通过接口判断初始化 initStatisticsSDK");
            initStatisticsSDK();
        } else {
            Log.i(TAG, "通过接口判断不初始化 initStatisticsSDK");
        }
    }

    @Override
    public void addHeartbeatEvent(UserDataBean data) {
        LogUtil.w(data.toString());
        int code = data.getCode();
        // Codes 0, 1000 and 20000 show nothing. Any other code dismisses a showing enforcement
        // dialog and shows a new one built from this response, so only one is visible at a time.
        if (code != 0 && code != 1000 && code != 20000) {
            if (enforcementDialog != null && enforcementDialog.isShowing()) {
                enforcementDialog.dismiss();
            }
            enforcementDialog = new EnforcementDialog(activity,
                    MappingDerUtil.getResource(activity, "style", "common_dialog"), data);
            enforcementDialog.show();
        }
        Log.i(TAG, "代金券弹窗");
        // The welfare ad popup is shown only to a logged-in user.
        if (data.getIs_welfare_ad_popup() == 1 && BrabeVel.getInstance().isLogin) {
            WelfareAdDialog.create(activity, MappingDerUtil.getResource(activity, "style", "common_dialog"))
                    .showUrl(data.getWelfare_ad_url());
        }
        // Voucher state is kept in step in three places: the stored flag, the float view icon and
        // FloatWelfareManager's item. floatView must be non-null here.
        if (data.getIs_welfare_ad() == 1) {
            SdkPreferences.setWelfareAd(true);
            floatView.showVoucher();
            FloatWindowDataBean voucherBean = new FloatWindowDataBean("代金券", data.getWelfare_ad_url(), "",
                    String.valueOf(MappingDerUtil.getResource(activity, "mipmap", "yy_red_voucher")));
            FloatWelfareManager.getInstance().setVoucherItem(voucherBean);
        } else {
            SdkPreferences.setWelfareAd(false);
            floatView.hideVoucher();
            FloatWelfareManager.getInstance().setVoucherItem(null);
        }
    }

    @Override
    public void addCheckRealName(final UserDataBean dataBean) {
        // With display 1 the real-name dialog is shown: after certification login proceeds; on
        // cancel, force 1 offers to quit the game and any other force logs in anyway. Any other
        // display value logs in straight away with oauthToken.
        if (dataBean.getDisplay() == 1) {
            mandatoryReaNameDialog.showDialog(dataBean.getForce(), "login", new RealNameCallBack() {
                        @Override
                        public void onCertified() {
                            loginCallBack.login(oauthToken);
                        }

                        @Override
                        public void onCancel() {
                            if (dataBean.getForce() == 1) {
                                // No exit callback is given: confirming ends the process, while
                                // cancelling only dismisses the prompt and leaves login uncalled.
                                promptBox("未实名不可进入游戏,是否退出游戏？", null);
                            } else {
                                loginCallBack.login(oauthToken);
                            }
                        }
                    });
        } else {
            loginCallBack.login(oauthToken);
        }
    }

    @Override
    public void addPayCheckRealName(int display, int force) {
        // A forced cancel closes the payment and shows a toast without creating an order.
        // Certification, a non-forced cancel or display other than 1 all lead to createOrder.
        if (display == 1) {
            mandatoryReaNameDialog.showDialog(force, "pay", new RealNameCallBack() {
                        @Override
                        public void onCertified() {
                            createOrder();
                        }

                        @Override
                        public void onCancel() {
                            if (force == 1) {
                                if (payStatusCallBack != null) {
                                    payStatusCallBack.closePay();
                                }
                                Toast.makeText(activity, "购买需要实名认证", Toast.LENGTH_SHORT).show();
                            } else {
                                createOrder();
                            }
                        }
                    });
        } else {
            createOrder();
        }
    }


    @Override
    public void addCreateOrder(UserDataBean data) {
        // The dismiss is posted to the UI thread. The order id and the details dialog are handled
        // on the calling thread.
        activity.runOnUiThread(() -> loadDialog.dismiss());
        orderId = data.getOrder_id();// 订单ID
        payDetailsDialog.showPayDetails(data, payStatusCallBack);
    }

    @Override
    public void orderFailed() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadDialog.dismiss();
            }
        });
    }

    /**
     * Only shows the loading dialog on the UI thread; the order request itself is not made here.
     * addCreateOrder or orderFailed dismisses it.
     */
    public void createOrder() {
        activity.runOnUiThread(() -> loadDialog.show());
    }

    /**
     * max_count comes from report_num. Each report timer keeps its own count and its own copy of
     * the payment's values, so this count is only reset.
     */
    public int count = 0;
    public int max_count;

    @Override
    public void addCheckingOrder(UserDataBean data) {
        LogUtil.i("查询订单回调: " + data.toString());
        // Every order query overwrites these values; a report timer already running keeps its own
        // copies.
        max_count = data.getReport_num();
        amount = data.getReport_amount();
        // Only pay_status 1 counts as success; every other value takes the failure branch.
        if (data.getPay_status() == 1) {// 支付成功
            LogUtil.i("支付成功 返回游戏不再查询订单");
            isPayStatus = false;
            LogUtil.i("清空缓存订单");
            SdkPreferences.saveOrder("");
            if (payStatusCallBack != null) {
                payStatusCallBack.paySuccessful();
            }

            if (data.getAd_report() == 1) {
                // 每次支付重新计数
                count = 0;
                Timer timer = new Timer();
                // Fires at once and then every 5000 ms, reporting a successful pay each time until
                // count reaches max_count. For example, report_num 3 reports at 0, 5 and 10
                // seconds and then cancels. With max_count of 0 or less, the first run cancels
                // after one report.
                timer.scheduleAtFixedRate(new TimerTask() {
                    // This payment's own values, so a later payment's timer changes none of them.
                    int count = 0;
                    final int max_count = BaseBrabeVelSDK2.this.max_count;
                    final String amount = BaseBrabeVelSDK2.this.amount, goodsName = BaseBrabeVelSDK2.this.goodsName,
                            goodsId = BaseBrabeVelSDK2.this.goodsId, payChannel = BaseBrabeVelSDK2.this.payChannel;

                    @Override
                    public void run() {
                        count += 1;
                        LogUtil.i("支付上报 程序执行第 " + count + " 次");
                        // The amount is truncated and floored at 1: "12.9" reports 12, and "0.5"
                        // reports 1.
                        YYStatistics.getInstance().pay(
                                goodsName,
                                goodsId,
                                payChannel,
                                true,
                                Math.max((int) Double.parseDouble(amount), 1));
                        // 回调函数执行完之后取消自动执行
                        if (count >= max_count) {
                            // 计时器取消
                            timer.cancel();
                            LogUtil.i("支付上报 程序执行结束");
                        }
                    }
                }, 0, 5_000);
            }

            // 判断是否是二维码充值
            if (qrCodePayStatusCallBack != null) {
                // The QR-code callback fires once and is cleared, so a later result does not reach
                // it.
                qrCodePayStatusCallBack.paySuccessful();
                qrCodePayStatusCallBack = null;
            }

            if (popupConfigBean != null) {
                if (popupConfigBean.getAfter_pay() != null) {
                    // Passes a null callback, so neither popup response handler calls onPass on
                    // this path.
                    checkPopup("after_pay", popupConfigBean.getAfter_pay(), null
                    );
                }
            }
        } else {
            LogUtil.i("支付失败");
            // On failure a pending QR-code callback takes the result alone. Otherwise the pay
            // callback is told, and only when none is set are userDataBeans queued for a later
            // re-query.
            if (qrCodePayStatusCallBack != null) {
                qrCodePayStatusCallBack.payFailed();
                qrCodePayStatusCallBack = null;
            } else {
                if (payStatusCallBack != null) {
                    payStatusCallBack.payFailed();
                }
                if (payStatusCallBack == null) {
                    OrderRetryQueue.getInstance().enqueue(activity, userDataBeans);
                }
            }
        }
    }

    public void quitLog() {
        dataLogPresenter.quitLog(SdkPreferences.getToken());
    }

    /**
     * Confirming records an exit event, notifies exitCallBack, finishes the activity and ends the
     * process with System.exit(0). Cancelling notifies exitCallBack and dismisses the dialog.
     */
    public void promptBox(String text, final ExitCallBack exitCallBack) {
        final PromptDialog dialog = new PromptDialog(activity, activity, MappingDerUtil.getResource(activity, "style", "common_dialog"));
        dialog.setMessage(text);
        dialog.setCallBack(new MethodPasserCallBack() {
            @Override
            public void onPass() {
                YYStatistics.getInstance().exitGame();
                if (exitCallBack != null) {
                    exitCallBack.exit();
                }
                activity.finish();
                System.exit(0);
            }

            @Override
            public void onFail() {
                if (exitCallBack != null) {
                    exitCallBack.cancelExit();
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void report(String data, HashMap<String, String> hashMap) {
        // Adds cp_uid to the caller's map itself, so the caller sees the change, before forwarding
        // it.
        hashMap.put("cp_uid", uId);
        dataLogPresenter.report(data, hashMap);
    }


}
