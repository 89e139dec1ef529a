/*
 * Receives the results of the configuration, order, real-name, popup, heartbeat and game-report
 * requests and turns each into dialogs, game callbacks or one-time SDK start-ups, keeping its
 * state in fields inherited from BaseSDKAttributes. init must run first, because every later step
 * uses the stored activity and the preferences it sets up. The main path is addGameConfiguration,
 * which stores the server switches and the domain and then either shows the protocol dialog or
 * goes to agreeAgreement. agreeAgreement starts the reports, the timed tasks and the channel SDK,
 * and ends in agreementNotice, which decides whether statistics start. The dialog and presenter
 * fields are dereferenced without null checks, so they must be set before the callbacks that use
 * them run.
 */
package com.brabevel.yysdk.base;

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
import com.brabevel.yysdk.callback.ReaNameCallBack;
import com.brabevel.yysdk.commons.Urls;
import com.brabevel.yysdk.other.PayStatusQueueTask;
import com.brabevel.yysdk.persenter.DataLogPresenter;
import com.brabevel.yysdk.persenter.GameConfigurationPresenter;
import com.brabevel.yysdk.persenter.GameReportPresenter;
import com.brabevel.yysdk.persenter.LoginPresenter;
import com.brabevel.yysdk.utils.MD5Util;
import com.brabevel.yysdk.utils.MappingDerUtil;
import com.brabevel.yysdk.utils.PhoneParameterUtils;
import com.brabevel.yysdk.utils.SharedPreferencesUtil;
import com.brabevel.yysdk.view.AccountInformationView;
import com.brabevel.yysdk.view.GameConfigurationView;
import com.brabevel.yysdk.view.GameReportView;
import com.brabevel.yysdk.view.PayView;
import com.brabevel.yysdk.view.customize.CancelAuthorizationProtocolDialog;
import com.brabevel.yysdk.view.customize.EnforcementDialog;
import com.brabevel.yysdk.view.customize.ExitDialog;
import com.brabevel.yysdk.view.customize.FloatView;
import com.brabevel.yysdk.view.customize.FloatViewDetailedPopupWindow;
import com.brabevel.yysdk.view.customize.LoadingDialog;
import com.brabevel.yysdk.view.customize.LoginDialog;
import com.brabevel.yysdk.view.customize.MandatoryReaNameDialog;
import com.brabevel.yysdk.view.customize.PayDetailsDialog;
import com.brabevel.yysdk.view.customize.PopupDialog;
import com.brabevel.yysdk.view.customize.ProtocolDialog;
import com.brabevel.yysdk.view.customize.UpdateDownloadDialog;
import com.brabevel.yysdk.view.customize.VoucherDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 初始化游戏参数
 */
public class BaseBrabeVelSDK extends BaseSDKAttributes implements GameConfigurationView, GameReportView, PayView, AccountInformationView, ReportData {
    private static final String TAG = "BRABEVEL_SDK| BaseBrabeVelSDK";
    public boolean isShowFloatWindows = false;//是否显示悬浮窗
    public boolean isSwitchAccountLogin = false;
    public Activity activity;
    protected UserDataBean userDataBeans;
    protected FloatView floatView;
    public LoadingDialog loadDialog;
    public PayDetailsDialog payDetailsDialog; //支付弹窗
    public MandatoryReaNameDialog mandatoryReaNameDialog;
    public LoginCallBack loginCallBack; //登录回调
    protected PayStatusCallBack qrCodePayStatusCallBack;//二维码查询
    protected PayStatusCallBack payStatusCallBack;//查询订单
    public static boolean isPayStatus = false;
    public static boolean Paying = false;
    /**
     * Overwritten with the report count of each checked order. Each report TimerTask declares its
     * own count and copies this value, so the count field below is not advanced by the pay report
     * loop.
     */
    public int max_count;
    public int count = 0;
    protected LoginPresenter loginPresenter;
    protected GameConfigurationPresenter gameConfigurationPresenter;
    protected GameReportPresenter gameReportPresenter;
    protected DataLogPresenter dataLogPresenter;
    /**
     * Holds the callback of the most recent checkPopup. A second checkPopup that comes before the
     * first result replaces it, and only the newer callback is then called.
     */
    private MethodPasserCallBack methodPasserCallBack;//回调 弹窗
    protected LoginDialog loginDialog;
    /**
     * Kept so that a later heartbeat can dismiss the dialog still on screen before it shows a new
     * one.
     */
    private EnforcementDialog enforcementDialog;
    /**
     * Starts true and is only ever cleared in this class, when the configuration's report_result
     * is not "1". Both SDK init calls read it at the moment they run.
     */
    private boolean isOpenStatisticsSDK = true;
    /**
     * This flag and the next two make their init methods run once. Each flag is set before the SDK
     * call, so a repeated call returns early.
     */
    private boolean isInitChannelsSDK = false;
    private boolean isInitStatisticsSDK = false;
    public boolean isInitADSDK=false;

    /**
     * Sets the process-wide values first: the MD5 key and gameId are static and shared by later
     * signing and requests. Then it initializes storage and phone parameters.
     */
    public void init(Activity activity, String gameId, String appKey, String gameVersion) {
        this.activity = activity;
        MD5Util.key = appKey;
        BrabeVelSDK.gameId = gameId;

        SharedPreferencesUtil.init(activity);//初始化缓存
        PhoneParameterUtils.gameVersion = gameVersion;//渠道游戏版本号赋值
        PhoneParameterUtils.getInstance().init(activity);//初始化获取手机信息
        // Must come after PhoneParameterUtils init(activity), which prepares the data this ID is
        // read from.
        deviceId = PhoneParameterUtils.getInstance().getDeviceId();//初始化获取设备ID
    }

    @Override
    public void addCreateOrder(UserDataBean userDataBean) {
        activity.runOnUiThread(() -> loadDialog.dismiss());
        orderId = userDataBean.getOrder_id();//赋值订单号
        payDetailsDialog.show(userDataBean, payStatusCallBack);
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

    @Override
    public void addCheckingOrder(UserDataBean userDataBean) {
        LogUtil.i("查询订单回调: " + userDataBean.toString());
        max_count = userDataBean.getReport_num();//获取上报支付次数
        amount = userDataBean.getReport_amount();//获取上报支付金额

        if (userDataBean.getPay_status() == 1) {
            LogUtil.i("支付成功 返回游戏不再查询订单");
            BrabeVelSDK.isPayStatus = false;
            LogUtil.i("清空缓存订单");
            SharedPreferencesUtil.setOrderId("");

            if (payStatusCallBack != null) {
                payStatusCallBack.paySuccessful();
            }

            // Reports to the statistics SDK only when the server sets ad_report to 1.
            if (userDataBean.getAd_report() == 1) {//判断是否需要上报数据给渠道
                Timer timer = new Timer();
                TimerTask task = new TimerTask() {
                    // 每次支付重新计数: each report timer keeps its own count and this payment's values
                    int count = 0;
                    // Snapshot taken when the task is built, so a later order check that
                    // overwrites the fields does not change a timer already running.
                    final int max_count = BaseBrabeVelSDK.this.max_count;
                    final String amount = BaseBrabeVelSDK.this.amount, goodsName = BaseBrabeVelSDK.this.goodsName,
                            goodsId = BaseBrabeVelSDK.this.goodsId, payChannel = BaseBrabeVelSDK.this.payChannel;

                    @Override
                    public void run() {
                        count++;
                        LogUtil.i("支付上报 程序执行第 " + count + " 次");
                        // The amount is parsed as a double, truncated and raised to at least 1:
                        // "12.9" gives 12, and "0.5" gives 0 and then 1.
                        YYStatistics.getInstance().pay(goodsName, goodsId, payChannel, true, Math.max((int) Double.parseDouble(amount), 1));
                        // With max_count 3, runs happen at 0, 5 and 10 seconds, and the third run
                        // cancels the timer.
                        if (count >= max_count) {
                            // Cancelling from inside the task lets this run finish and stops all
                            // further runs.
                            timer.cancel(); // 结束循环执行
                            LogUtil.i("支付上报 程序执行结束");
                        }
                    }
                };
                // Runs once at once and then every 5 seconds until count reaches max_count. A
                // max_count of 0 or below still reports once before the cancel.
                timer.scheduleAtFixedRate(task, 0, 5 * 1000);
            }

            // Cleared after use so that a later check result does not notify the QR flow a second
            // time.
            if (qrCodePayStatusCallBack != null) {
                qrCodePayStatusCallBack.paySuccessful();
                qrCodePayStatusCallBack = null;
            }

            if (popupConfigBean != null) {//配置中的弹窗配置
                if (popupConfigBean.getAfter_pay() != null) {//支付后查询
                    // Passes a null callback, so nothing continues after this popup closes or is
                    // skipped.
                    checkPopup("after_pay", popupConfigBean.getAfter_pay(), null);
                }
            }

        } else {//失败
            LogUtil.i("支付失败");
            // A pending QR callback takes precedence over payStatusCallBack. Because it is nulled
            // after use, the next failure goes to the other branch.
            if (qrCodePayStatusCallBack != null) {//二维码支付失败
                qrCodePayStatusCallBack.payFailed();
                qrCodePayStatusCallBack = null;
            } else {//非二维码支付失败
                if (payStatusCallBack != null) {
                    payStatusCallBack.payFailed();
                }
                //开启线程查询
                if (payStatusCallBack == null) {
                    // Queues the userDataBeans field, not the response just received, for repeated
                    // status queries.
                    PayStatusQueueTask.getInstance().setQueueTask(activity, userDataBeans);
                }
            }
        }
    }

    @Override
    public void addCheckRealName(UserDataBean userDataBean) {

        if (userDataBean.getDisplay() == 1) {//显示实名验证
            mandatoryReaNameDialog.show(userDataBean.getForce(), "login", new ReaNameCallBack() {
                @Override
                public void onSuccessRealName() {
                    loginCallBack.login(oauthToken);
                }

                @Override
                public void failureRealName() {
                    if (userDataBean.getForce() == 1) {//如果是强制实名 提示退出游戏
                        // With a null callback, confirming ends the app and cancelling only closes
                        // the prompt, so the game never gets the login.
                        promptBox("未实名不可进入游戏,是否退出游戏？", null);
                    } else {
                        loginCallBack.login(oauthToken);
                    }
                }
            });

        } else {//不显示直接登录
            loginCallBack.login(oauthToken);
        }
    }

    @Override
    public void addPayCheckRealName(int display, int force) {
        if (display == 1) {
            mandatoryReaNameDialog.show(force, "pay", new ReaNameCallBack() {
                @Override
                public void onSuccessRealName() {
                    createOrder();
                }

                @Override
                public void failureRealName() {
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

    /**
     * In this class it only shows the loading dialog; addCreateOrder or orderFailed later
     * dismisses it.
     */
    protected void createOrder() {
        activity.runOnUiThread(() -> loadDialog.show());
    }

    /**
     * 初始化 渠道SDK
     */
    protected void initChannelsSDK() {
        LogUtil.d("BaseBrabeVelSDK | init 初始化 Channels");
        if (isInitChannelsSDK) {
            return;
        }
        isInitChannelsSDK = true;
        // Passes this object as the ReportData sink, together with the statistics switch as it
        // stands at this call.
        YYSDK.getInstance().initChannels(activity, isOpenStatisticsSDK, this, PhoneParameterUtils.getInstance().getStatisticsAppId(), PhoneParameterUtils.getInstance().getStatisticsAppName());
    }

    /**
     * 初始化 头条sdk
     */
    protected void initStatisticsSDK() {
        LogUtil.d("BaseBrabeVelSDK | init 初始化 Statistics");
        if (isInitStatisticsSDK) {
            return;
        }
        isInitStatisticsSDK = true;
        YYSDK.getInstance().initStatistics(activity, isOpenStatisticsSDK, this, PhoneParameterUtils.getInstance().getStatisticsAppId(), PhoneParameterUtils.getInstance().getStatisticsAppName());
    }
    /**
     * 初始化 广告
     */
    public void initADSDK(boolean isShow) {
        LogUtil.d("BaseBrabeVelSDK | init 初始化 ADS");
        if (isInitADSDK) {
            return;
        }
        isInitADSDK = true;
        YYSDK.getInstance().initAD(activity,isShow,this, toponAppId, toponAppKey, toponRewardVideoId);
    }

    private void updateDownload(UserDataBean userDataBean) {
        // The update dialog appears only when is_update is 1; any other value skips it silently.
        if (userDataBean.getIs_update() == 1) {
            UpdateDownloadDialog updateDownloadDialog = new UpdateDownloadDialog(activity, MappingDerUtil.getResource(activity, "style", "common_dialog"));
            updateDownloadDialog.show(userDataBean.getUpdate_message(), userDataBean.getUpdate_url());
        }
    }

    /**
     * Confirming reports the exit, calls callBack.exit, finishes the activity and ends the
     * process. Cancelling calls cancelExit and closes the dialog. callBack may be null.
     */
    protected void promptBox(String msg, ExitCallBack callBack) {
        ExitDialog exitDialog = new ExitDialog(activity, activity, MappingDerUtil.getResource(activity, "style", "common_dialog"));
        exitDialog.setExitMessage(msg);
        exitDialog.show(new MethodPasserCallBack() {
            @Override
            public void onPass() {
                //上报退出
                YYStatistics.getInstance().exitGame();
                if (callBack != null) {
                    callBack.exit();
                }
                activity.finish(); // 关闭当前Activity
                // Ends the whole process, so no code after this point in the app runs.
                System.exit(0);    // 彻底退出App
            }

            @Override
            public void onFail() {
                if (callBack != null) {
                    callBack.cancelExit();
                }
                exitDialog.dismiss();
            }
        });
    }

    public void quitLog() {
        dataLogPresenter.loadQuitLog(SharedPreferencesUtil.getToken());
    }

    /**
     * 查询是否需要弹窗
     */
    public void checkPopup(String popupType, ArrayList<String> popupId, MethodPasserCallBack methodPasserCallBack) {
        this.methodPasserCallBack = methodPasserCallBack;
        gameConfigurationPresenter.loadCheckPopup(popupType, popupId, this);
    }

    @Override
    public void addGameConfiguration(UserDataBean userDataBean) {
        LogUtil.i("游戏配置回调");
        //赋值开关
        configurationUserDataBean = userDataBean;
        wxIconStatus = userDataBean.getConfig().getWx_status();
        wxAppId = userDataBean.getConfig().getWx_appid();
        popupConfigBean = userDataBean.getPopup_config();
        isWelfare = userDataBean.getIs_welfare();
        welfareUrl = userDataBean.getWelfare_url();
        adPrivacy = userDataBean.getAd_privacy();
        shareUrl = userDataBean.getShare_url();
        brabevel_p = userDataBean.getBrabevel_p();
        userAgreement = userDataBean.getUser_agreement();
        privacyAgreement = userDataBean.getPrivacy_agreement();
        certificate = userDataBean.getOaid_pem();
        //切换域名
        domain = userDataBean.getDomain();//获取域名
        Urls.getInstance().swithDomian(domain);
        if (userDataBean.getPopup_level_config() != null) {
            // 将 popup_level_config 中的字符串转换为数字并添加到 originalLevelList 中
            for (String level : userDataBean.getPopup_level_config()) {
                originalLevelList.add(Integer.parseInt(level));
            }
            //levelList 中的数字与 popup_config 中的等级数据一一对应
            for (int i = 0; i < userDataBean.getPopup_level_config().size(); i++) {
                // Pairs the i-th level string with the i-th popup level entry, so popup_config's
                // level list must be at least as long. For ["30","10"], the map becomes {30: first
                // entry, 10: second entry} and levelList becomes [10, 30].
                originalLevelHashMap.put(Integer.parseInt(userDataBean.getPopup_level_config().get(i)), userDataBean.getPopup_config().getLevel().get(i));
            }

            // 排序
            levelList = new ArrayList<>(originalLevelList);
            Collections.sort(levelList);
        }

        if (userDataBean.getIs_topon() == 1) {//topon广告信息
            toponAppId = userDataBean.getTopon_config().getTopon_appid();
            toponAppKey = userDataBean.getTopon_config().getTopon_appkey();
            toponRewardVideoId = userDataBean.getTopon_config().getTopon_ad_id();
        }
        /**
         * 赋值悬浮窗数据
         */
        setFloatWindowDataBeanArrayList(userDataBean.getSdk_list());

        //只有接口返回1的时候才开启统计
        if (!userDataBean.getReport().getReport_result().equals("1")) {
            isOpenStatisticsSDK = false;
        }
        // The login dialog may not exist yet; if it does, the wx login button is shown now that
        // wxAppId is known.
        if (loginDialog != null) loginDialog.showWXIcon();//显示微信登录按钮
        /**
         * 是否需要弹窗用户协议提示
         */
        if (userDataBean.getIs_privacy() == 1) {
            if (!SharedPreferencesUtil.getProtocolStatus()) {//判断协议状态
                //弹窗协议
                agreementDialog(false);
            } else {
                agreeAgreement(userDataBean);
            }
        } else {

            //记录有易平台 收集前允许过用户协议
            if (YYChannels.getInstance().isBrabeVelSDK()) {
                SharedPreferencesUtil.setProtocolStatus(true);
            }
            agreeAgreement(userDataBean);
        }

    }

    @Override
    public void addHeartbeatEvent(UserDataBean userDataBean) {
        LogUtil.w(userDataBean.toString());
        if (userDataBean.getCode() != 0 && userDataBean.getCode() != 1000 && userDataBean.getCode() != 20000) {
            if (enforcementDialog != null && enforcementDialog.isShowing()) enforcementDialog.dismiss();
            enforcementDialog = new EnforcementDialog(activity, MappingDerUtil.getResource(activity, "style", "common_dialog"), userDataBean);
            enforcementDialog.show();
        }

        Log.i(TAG, "代金券弹窗");
        if (userDataBean.getIs_welfare_ad_popup() == 1 && BrabeVel.getInstance().isLogin) {
            VoucherDialog voucherDialog = VoucherDialog.getInstance(activity, MappingDerUtil.getResource(activity, "style", "common_dialog"));
            voucherDialog.show(userDataBean.getWelfare_ad_url());
        }
        if (userDataBean.getIs_welfare_ad() == 1) {//有代金券
            SharedPreferencesUtil.setShowVoucherStatus(true);
            floatView.show_red_float_icon();//变红
            FloatWindowDataBean floatWindowDataBean = new FloatWindowDataBean("代金券", userDataBean.getWelfare_ad_url(), "", String.valueOf(MappingDerUtil.getResource(activity, "mipmap", "yy_red_voucher")));
            FloatViewDetailedPopupWindow.getInstance().addItemData(floatWindowDataBean);

        } else {//无代金券
            SharedPreferencesUtil.setShowVoucherStatus(false);
            floatView.show_default_float_icon();//立刻变回默认图标
            FloatViewDetailedPopupWindow.getInstance().addItemData(null);
        }

    }

    @Override
    public void addCheckPopup(UserDataBean userDataBean) {
        if (userDataBean.isIs_open()) {
            PopupDialog popupDialog = new PopupDialog(activity, MappingDerUtil.getResource(activity, "style", "common_dialog"), userDataBean);
            popupDialog.show(methodPasserCallBack);
        } else {
            if (methodPasserCallBack != null) {
                methodPasserCallBack.onPass();
            }
        }
    }

    @Override
    public void checkPopupOnFailure() {
        if (methodPasserCallBack != null) {
            methodPasserCallBack.onPass();
        }
    }


    @Override
    public void report(String logType, HashMap<String, String> map) {
        // Adds cp_uid to the caller's own map before forwarding it, so the caller sees the added
        // entry.
        map.put("cp_uid", uId);
        dataLogPresenter.loadReport(logType, map);
    }


    /**
     * 隐私协议通过后 初始化游戏
     */
    private void agreeAgreement(UserDataBean userDataBean) {

        // Runs first so that the OAID setup, using the certificate from the configuration, comes
        // before the device and error reports below.
        PhoneParameterUtils.getInstance().initPersonalInformation(certificate); //初始化个人信息 OAID
        //设备上报 未关闭时上报
        if (!isCloseDeviceReport) {
            BrabeVelSDK.getInstance().deviceLog();
        }
        //上报错误日志
        dataLogPresenter.loadErrorLog();
        //定时任务 等级上报
        BrabeVelSDK.getInstance().timedLevelTask();
        //定时任务 支付订单查询
        BrabeVelSDK.getInstance().timedPayTask();
        //手机号码取号
        BrabeVelSDK.getInstance().phoneOauth();

        initChannelsSDK();//初始化Channels

        /**
         * 下载更新
         */
        updateDownload(userDataBean);

        // isInit is set only after the timed tasks, the channel init and the update check, and
        // before the optional login.
        isInit = true;

        if (isInitLogin) {//判断是否需要直接登录
            BrabeVelSDK.getInstance().login(activity, loginCallBack);
        }


        agreementNotice();
    }

    /**
     * 协议通知
     */
    public void agreementNotice() {
        // Once the protocol has been accepted, the flag is cleared, so later calls return here.
        // Until then, every call reports the current status, including false, to the listener.
        if (!isAgreementNotice) {
            return;//直接返回
        }

        boolean protocolStatus = SharedPreferencesUtil.getProtocolStatus();

        if (protocolStatus) {
            isAgreementNotice = false;
        }


        Log.i(TAG, "隐私协议回调： " + protocolStatus);
        yysdkListener.AgreementCallBack(protocolStatus);

        if (protocolStatus) {//如果协议通过

            // On the first accepted pass, the stored flag is cleared and the game report is
            // requested; addGameReport then decides whether statistics start. Later passes use the
            // stored result instead of asking again.
            if (SharedPreferencesUtil.getGamePortRequest()) {//是否首次请求上报数据
                SharedPreferencesUtil.setGamePortRequest(false);

                Log.d(TAG, "第一次请求上报数据");
                //游戏上报接口
                BrabeVelSDK.getInstance().getGameReport();

            } else {
                Log.d(TAG, "已经请求过上报数据,不再請求");
                if (SharedPreferencesUtil.getGamePort()) {//是否开启上报
                    initStatisticsSDK();
                } else {
                    Log.i(TAG, "不初始化 头条 Statistics");
                }
            }
        }
    }

    /**
     * 弹窗 用户协议 隐私政策
     *
     * @param isChannelCall 是否是渠道提前调用
     */
    public void agreementDialog(boolean isChannelCall) {
        // configurationUserDataBean must already be set by addGameConfiguration. A channel call
        // (isChannelCall true) records acceptance and tells YYSDK but skips agreeAgreement.
        // Declining records nothing and shows the cancel-authorization dialog.
        ProtocolDialog protocolDialog = new ProtocolDialog(activity, activity, MappingDerUtil.getResource(activity, "style", "common_dialog"));
        protocolDialog.show(configurationUserDataBean.getPrivacy(), new MethodPasserCallBack() {
            @Override
            public void onPass() {
                SharedPreferencesUtil.setProtocolStatus(true);//记录本地已经同意用户协议
                if (!isChannelCall) {
                    agreeAgreement(configurationUserDataBean);
                }
                //同意隐私协议
                YYSDK.getInstance().agreementStatus(true);//隐私协议状态
            }

            @Override
            public void onFail() {
                CancelAuthorizationProtocolDialog cancelAuthorizationProtocolDialog = new CancelAuthorizationProtocolDialog(activity, activity, MappingDerUtil.getResource(activity, "style", "common_dialog"));
                cancelAuthorizationProtocolDialog.show(configurationUserDataBean.getCancel_auth_agreement());
            }
        });
    }

    /**
     * 登录回调
     */
    public void loginOauthToken(UserDataBean userDataBean) {
        if (isIdCard == 1) {
            loginCallBack.login(userDataBean.getOauth_token());//登录回调
        }
    }

    @Override
    public void addGameReport(UserDataBean userDataBean) {
        // The result is stored as a boolean so that later agreementNotice calls can decide without
        // a request. "1".equals also gives false for a null result.
        String reportResult = userDataBean.getReport().getReport_result();
        SharedPreferencesUtil.setGamePort("1".equals(reportResult));
        //头条上报
        if ("1".equals(reportResult)) {
            Log.i(TAG, "通过接口判断初始化 initStatisticsSDK");
            initStatisticsSDK();
        } else {
            Log.i(TAG, "通过接口判断不初始化 initStatisticsSDK");
        }


    }

}
