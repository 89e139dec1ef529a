/*
 * Singleton that serves as the game's entry point to the SDK and also registers itself as one of
 * the YYChannels channels. init builds the presenters and dialogs and requests the game
 * configuration. The lifecycle methods forward to YYSDK, and onResume also starts a timer that
 * polls the cached payment order. Login, payment, role reporting and ads keep their state in
 * fields, many of them inherited, such as orderId, isIdCard, levelList and popupConfigBean.
 * Presenter results come back to this same object through getInstance() or this. init must run
 * before any other call, because it creates the presenters that every request uses.
 */
package com.brabevel.yysdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.rich.oauth.callback.PreLoginCallback;
import com.rich.oauth.callback.TokenCallback;
import com.rich.oauth.core.RichAuth;
import com.rich.oauth.core.UIConfigBuild;
import com.rich.oauth.util.RichLogUtil;
import com.brabevel.sdk.YYSDK;
import com.brabevel.sdk.base.MWChannels;
import com.brabevel.sdk.plugins.YYADs;
import com.brabevel.sdk.plugins.YYChannels;
import com.brabevel.sdk.plugins.YYStatistics;
import com.brabevel.sdk.utils.LogUtil;
import com.brabevel.yysdk.base.BaseSDKAttributes;
import com.brabevel.yysdk.base.BaseBrabeVelSDK;
import com.brabevel.yysdk.bean.ADDataBean;
import com.brabevel.yysdk.bean.AccountDataBean;
import com.brabevel.yysdk.bean.LevelDataBean;
import com.brabevel.yysdk.bean.UserDataBean;
import com.brabevel.yysdk.callback.ADCallBack;
import com.brabevel.yysdk.callback.ADDataCallBack;
import com.brabevel.yysdk.callback.ExitCallBack;
import com.brabevel.yysdk.callback.IGmTopupCallback;
import com.brabevel.yysdk.callback.LoginCallBack;
import com.brabevel.yysdk.callback.LoginDataCallBack;
import com.brabevel.yysdk.callback.MethodPasserCallBack;
import com.brabevel.yysdk.callback.PayStatusCallBack;
import com.brabevel.yysdk.callback.ServerCanEnterCallBack;
import com.brabevel.yysdk.constant.FunctionType;
import com.brabevel.yysdk.other.EventCollection;
import com.brabevel.yysdk.other.EventStorage;
import com.brabevel.yysdk.persenter.AccountInformationPresenter;
import com.brabevel.yysdk.persenter.PayPresenter;
import com.brabevel.yysdk.persenter.PresenterImpl;
import com.brabevel.yysdk.utils.MappingDerUtil;
import com.brabevel.yysdk.utils.PhoneParameterUtils;
import com.brabevel.yysdk.utils.SharedPreferencesUtil;
import com.brabevel.yysdk.utils.ThreadPoolUtil;
import com.brabevel.yysdk.view.LoginView;
import com.brabevel.yysdk.view.PayView;
import com.brabevel.yysdk.view.customize.AutomaticLoginDialog;
import com.brabevel.yysdk.view.customize.FloatView;
import com.brabevel.yysdk.view.customize.LoadingDialog;
import com.brabevel.yysdk.view.customize.LoginDialog;
import com.brabevel.yysdk.view.customize.MandatoryReaNameDialog;
import com.brabevel.yysdk.view.customize.PayDetailsDialog;
import com.brabevel.yysdk.view.customize.ProtocolDialog;
import com.brabevel.yysdk.view.customize.RedEnvelopeDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements MWChannels so that YYChannels can dispatch to it like any other channel; init adds it
 * to YYChannels.
 */
public class BrabeVelSDK extends BaseBrabeVelSDK implements MWChannels {
    /**
     * Prefix for the android.util.Log calls in this class; LogUtil calls carry their own tags.
     */
    private static final String TAG = "BRABEVEL_SDK| " + BrabeVelSDK.class.getSimpleName();
    /**  单例模式的初始化 */
    private static BrabeVelSDK instance = null;

    /** 支付P层接口 */
    public PayPresenter payPresenter;
    /** 账号信息P层接口 */
    private AccountInformationPresenter accountInformationPresenter;

    /** 登录状态 */
    private boolean isLogin = false;

    /** True while onCreate is handed on to the channels. */
    private boolean creating;

    /**
     * Counts ticks of the level timer. A heartbeat is sent on every even tick. With the first tick
     * at 1s and then every 60s, heartbeats fall on ticks 2 and 4, at 61s and 181s.
     */
    int heartbeatEventFrequency = 0;


    /** 轮询计时器 */
    Timer timer;
    /**
     * Replaced on every onResume together with timer, so only the latest polling task stays
     * scheduled.
     */
    private TimerTask task;

    /**
     * Counts order queries in the current polling cycle. It is reset to 0 when the cycle ends or
     * when the user returns from a payment.
     */
    int queryCount = 0;
    /**
     * Upper bound for queryCount. The fourth polling tick in a cycle ends the cycle instead of
     * querying again.
     */
    int maxQueryCount = 3;

    /**
     * 返回YouYiSDK实例
     *
     * @return 唯一实例
     */
    public static BrabeVelSDK getInstance() {
        // Created on first use. Presenter callbacks and YYChannels hold this same object, so every
        // request shares the same order and login fields.
        if (instance == null) instance = new BrabeVelSDK();
        return instance;
    }

    /** 私有构造方法 */
    private BrabeVelSDK() {
    }

    @Override
    public void init(Activity context, String gameId, String appKey, String gameVersion) {
        // Base setup runs first. Only after it does this object register as a channel.
        super.init(context, gameId, appKey, gameVersion);
        // The static instance is registered, not the context, so channel dispatch reaches this
        // singleton.
        YYChannels.getInstance().addYyChannels(instance);

        //此处需要将具体的功能实现类加入
        payPresenter = new PresenterImpl(context);
        dataLogPresenter = new PresenterImpl(context);
        accountInformationPresenter = new PresenterImpl(context);
        gameConfigurationPresenter = new PresenterImpl(context);
        gameReportPresenter = new PresenterImpl(context);
        // Each presenter is a separate PresenterImpl bound to the same activity. All of them must
        // exist before getGameConfiguration below, which uses gameConfigurationPresenter.
        loginPresenter = new PresenterImpl(context);


        //游戏初始化具体操作方法==============

        getGameConfiguration();

        // Both dialogs are built once per init and reused. The style id is looked up by name
        // through MappingDerUtil rather than taken from R.
        payDetailsDialog = new PayDetailsDialog(context, context, MappingDerUtil.getResource(context, "style", "common_dialog"));
        mandatoryReaNameDialog = new MandatoryReaNameDialog(context, context, MappingDerUtil.getResource(context, "style", "common_dialog"));

        // The loading dialog cannot be dismissed by back press or an outside touch, so it only
        // closes when code closes it.
        loadDialog = new LoadingDialog.Builder(context)
                .setMessage("加载中...")
                .setCancelable(false)
                .setCancelOutside(false)
                .create(MappingDerUtil.getResource(context, "layout", "round_dialog_layout"));
    }

    /**
     * 获取当前屏幕方向
     */
    public int getScreenOrientation() {
        // Reads from the activity stored last by init, onCreate or login, so it reflects that
        // activity's current configuration.
        Configuration configuration = activity.getResources().getConfiguration(); //获取设置的配置信息

        // Returns a Configuration.ORIENTATION_* constant, not a rotation angle.
        return configuration.orientation; //获取屏幕方向
    }

    @Override
    public void onCreate(Activity context, Bundle save) {
        Log.d(TAG, "onCreate");
        // The activity is stored before the re-entry check, so the nested call from YYSDK also
        // keeps the latest activity.
        activity = context;
        // On the own channel this is YYChannels' first channel too: the call comes back here once.
        if (creating) {
            return;
        }
        // The flag is raised before forwarding, so the nested onCreate that YYSDK sends back to
        // this channel returns at once instead of looping.
        creating = true;
        YYSDK.getInstance().onCreate(context, save);
        creating = false;
    }

    public void onStart() {
        Log.d(TAG, "onStart");
        // All lifecycle forwards pass the stored activity, not an argument, so onCreate or login
        // must have set it first.
        YYSDK.getInstance().onStart(activity);
    }

    public void onResume() {
        Log.d(TAG, "onResume");
        YYSDK.getInstance().onResume(activity);

        //从支付中状态恢复，去除计时定时任务
        if (Paying) {
            Paying = false;
            LogUtil.d("从支付中状态恢复默认：" + Paying);
            //清空计时器任务
            queryCount = 0;
            timer.cancel();
        }

        // A new timer is created on every resume, in place of the last one. The task runs with no
        // delay and then every 90 seconds.
        if (timer != null) {
            // Cancels the previous timer so that repeated resumes do not leave several polling
            // tasks running at once.
            timer.cancel();
        }
        // A new Timer is needed because a cancelled java.util.Timer refuses to schedule further
        // tasks.
        timer = new Timer();
        task = new TimerTask() {
            @Override
            public void run() {
                // isPayStatus gates all polling. When it is false at the first tick, the else
                // branch cancels the timer straight away.
                if (isPayStatus) {
                    LogUtil.i(" --进入查询订单状态-- ");

                    // While a payment is still marked as running, a tick does nothing and does not
                    // count toward maxQueryCount.
                    if (Paying) {
                        LogUtil.i("当前正在支付中... 不进入查询");
                    } else {
                        LogUtil.i("当前不在支付中... 进入查询...");

                        // The count is raised before the check, so the first query of a cycle runs
                        // with queryCount 1.
                        queryCount = queryCount + 1;
                        // queryCount counts queries in the current cycle. With maxQueryCount = 3 the
                        // ticks at 0s, 90s and 180s query the order, and the tick at 270s clears the
                        // cached order and stops the timer. An empty cached order id stops it on the
                        // first tick.
                        if (queryCount > maxQueryCount || TextUtils.isEmpty(SharedPreferencesUtil.getOrderId())) {
                            LogUtil.i("========== 沒有缓存订单 或者 已经查询了3次 --> 清空缓存订单  --> 不再进入查询订单状态");
                            // Clearing the cached id and isPayStatus ends polling for this order.
                            // Later resumes stop at their first tick until pay status is set
                            // again.
                            SharedPreferencesUtil.setOrderId("");
                            isPayStatus = false;
                            queryCount = 0;
                            // Cancels the timer from inside its own task. The task in progress
                            // finishes, and no further ticks run.
                            timer.cancel();
                        } else {
                            LogUtil.i("========== 有缓存订单 查询订单 第 " + queryCount + " 次");
                            // Passes no QR callback. checkingOrder queries the order held in the
                            // orderId field.
                            BrabeVelSDK.getInstance().checkingOrder(null);
                        }
                    }

                } else {
                    LogUtil.i(" --不进入查询订单状态-- ");
                    // Not in pay status, so polling stops for the rest of this resume.
                    timer.cancel();
                }


            }
        };
        //延时0s，循环90秒查询支付状态
        timer.scheduleAtFixedRate(task, 0, 90 * 1000);

        // The float window is shown again only if a login had shown it before. onPause hides it
        // without clearing the flag.
        if (isShowFloatWindows) {
            floatView.show();
        }
    }

    public void onPause() {
        Log.d(TAG, "onPause");
        YYSDK.getInstance().onPause(activity);

        if (isShowFloatWindows) {
            // Hidden while paused, but isShowFloatWindows stays true so onResume can show it
            // again.
            floatView.hide();
        }
    }

    public void onStop() {
        Log.d(TAG, "onStop");
        YYSDK.getInstance().onStop(activity);
    }

    public void onReStart() {
        Log.d(TAG, "onReStart");
        YYSDK.getInstance().onReStart(activity);

    }

    public void onDestroy() {
        Log.d(TAG, "onDestroy");
        YYSDK.getInstance().onDestroy(activity);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    public void getGameReport() {
        Log.d(TAG, "开始配置上报");
        // The presenter reports back to the singleton.
        gameReportPresenter.loadGameReport(getInstance());
    }

    /**
     * CP端进行补单或者点第三方支付 --> 检查订单是否支付成功
     *
     * @param qrCodePayStatusCallBack 二维码 --> 支付回调
     */
    public void checkingOrder(PayStatusCallBack qrCodePayStatusCallBack) {
        Log.d(TAG, "开始检查订单");
        // Stored for the result handling. The timer and the channel paths pass null.
        this.qrCodePayStatusCallBack = qrCodePayStatusCallBack;

        // A new snapshot is made from the fields kept by keepOrder and the current orderId,
        // replacing any earlier one.
        userDataBeans = new UserDataBean();
        userDataBeans.setOrder_id(orderId);
        userDataBeans.setGoods_name(goodsName);
        userDataBeans.setGoods_id(goodsId);
        userDataBeans.setPayChannel(payChannel);
        userDataBeans.setAmount(amount);

        // The query is scheduled through ThreadPoolUtil with zero delay rather than run on the
        // caller's thread.
        ThreadPoolUtil.schedule(new Runnable() {
            @Override
            public void run() {
                // Uses the stored access token and the orderId field, which channelOrder and
                // channelOrderVerification set before calling here.
                payPresenter.loadCheckingOrder(SharedPreferencesUtil.getToken(), orderId, BrabeVelSDK.getInstance());
            }
        }, 0);
    }

    @Override
    public void exitGame(ExitCallBack exit) {
        Log.d(TAG, "exitGame");
        // With a null callback the before_exit popup is skipped and the prompt is shown at once.
        // With a callback and a configured popup, the prompt only follows once the popup's
        // continuation runs.
        if (exit == null) {
            showExitPrompt(null);
        } else if (popupConfigBean != null && popupConfigBean.getBefore_exit() != null) {
            checkPopup("before_exit", popupConfigBean.getBefore_exit(), () -> showExitPrompt(exit));
        } else {
            showExitPrompt(exit);
        }
    }

    /* --------------------------------- 账号切换 --------------------------------- */
    @Override
    public void switchAccountLogin() {
        // Only the SDK's own channel switches accounts here. On other channels the call does
        // nothing.
        if (YYChannels.getInstance().isBrabeVelSDK()) {
            //SDK自有渠道的话 调用SDK自己的切换账号方法
            floatView.switchAccount();
        }
    }

    /* --------------------------------- 登录 --------------------------------- */

    @Override
    public void login(Activity context, LoginCallBack login) {
        Log.d(TAG, "login");

        // Each login call replaces the stored activity and callback and creates a new FloatView
        // bound to that activity.
        this.activity = context;
        loginCallBack = login;
        floatView = new FloatView(activity, context);
        // isLogin is only ever set to true in this class, so every loginMethod run first hides the
        // float window and clears the real-name state.
        isLogin = true;
        // Marks a login request. When init has not finished, the request stops here with only this
        // flag and the stored callback recorded.
        isInitLogin = true;
        //等待init完成
        if (!isInit) {
            return;
        }
        // The after_activate popup is consumed once: the flag is cleared before use, so only the
        // first login after activation can show it.
        if (activationPopupStatus) {
            activationPopupStatus = false;
            if (popupConfigBean != null && popupConfigBean.getAfter_activate() != null) {
                checkPopup("after_activate", popupConfigBean.getAfter_activate(), this::loginMethod);
            } else {
                loginMethod();
            }
        } else {
            loginMethod();
        }
    }

    private void loginMethod() {
        //是否正在登录中
        if (isLoginStatus()) {
            return;
        }

        if (isLogin) {
            hideFloatWindows();
            resetData();
        }
        //配置了一键登录AppId时尝试号码一键登录
        if (PhoneParameterUtils.getInstance().getTxAppId().length() > 3) {
            //本地没有保存的账号时才进行一键登录
            if (SharedPreferencesUtil.getOptionalAccount().size() == 0) {
                // Pre-login success opens the carrier authorization page. Any failure falls back
                // to the normal login.
                RichAuth.getInstance().preLogin(activity, new PreLoginCallback() {

                    @Override
                    public void onPreLoginSuccess() {
                        phoneOauthLogin();
                    }

                    @Override
                    public void onPreLoginFailure(String message) {
                        LogUtil.e("Phone error:" + message);
                        yyLogin();
                    }
                });
            } else {
                yyLogin();
            }
        } else {
            yyLogin();
        }
    }

    // 构建一键登录授权页的自定义布局
    private View getContentView(Context context, int layout) {
        // The wrapper only supplies layout params during inflation. Because attachToRoot is false,
        // the inflated root is what gets returned.
        RelativeLayout relativeLayout = new RelativeLayout(context);
        relativeLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        RelativeLayout inflate = (RelativeLayout) LayoutInflater.from(context).inflate(layout, relativeLayout, false);
        // The return button only closes the authorization page. The TokenCallback passed in
        // phoneOauthLogin decides what happens next.
        ImageView ivReturn = inflate.findViewById(MappingDerUtil.getResource(activity, "id", "cmcc_ouath_navi_return"));
        ivReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RichLogUtil.e("退出页面");
                //点击时调用SDK自带方法销毁授权页面
                RichAuth.getInstance().closeOauthPage();
            }
        });
        //自定义修改运营商标注
        TextView cmcc_ouath_state_text = inflate.findViewById(MappingDerUtil.getResource(activity, "id", "cmcc_ouath_state_text"));
        // The operator code picks the service-provider line. Any other value leaves the text
        // defined in the layout.
        switch (RichAuth.getInstance().getOperatorType(activity)) {
            case "1":
                cmcc_ouath_state_text.setText("手机认证服务由中国移动提供");
                break;
            case "2":
                cmcc_ouath_state_text.setText("手机认证服务由中国联通提供");
                break;
            case "3":
                cmcc_ouath_state_text.setText("手机认证服务由中国电信提供");
                break;
        }
        // The "other way" view also just closes the page.
        View tvOtherWay = inflate.findViewById(MappingDerUtil.getResource(activity, "id", "cmcc_ouath_other_way"));
        tvOtherWay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RichLogUtil.e("退出页面");
                //点击时调用SDK自带方法销毁授权页面
                RichAuth.getInstance().closeOauthPage();
            }
        });
        return inflate;

    }

    /**
     * Builds the authorization page appearance and then starts the carrier login with it. Every
     * outcome either finishes the server login or falls back to yyLogin.
     */
    final void phoneOauthLogin() {
        UIConfigBuild.Builder configBuild = new UIConfigBuild.Builder();
        //自定义一键登录界面
        //自定义主页面布局
        configBuild.setAuthContentView(getContentView(activity, MappingDerUtil.getResource(activity, "layout", "oauth_root_view")));
        // Colors, sizes and offsets below are passed to UIConfigBuild unchanged. The privacy box
        // starts unchecked.
        configBuild.setStatusBar(0, false);
        //自定义展示手机号码
        configBuild.setNumberColor(0xff57A9FF);
        configBuild.setNumberSize(20, true);
        configBuild.setNumberOffsetX(0);
        configBuild.setNumFieldOffsetY(80);
        //自定义登录按钮
        configBuild.setLoginBtnBg(MappingDerUtil.getResource(activity, "drawable", "selector_button_cucc"));
        configBuild.setLoginBtnText("本机号码一键登录");
        configBuild.setLoginBtnTextSize(15);
        configBuild.setLoginBtnTextBold(false);
        configBuild.setLoginBtnWidth(300);
        configBuild.setLoginBtnHight(30);
        configBuild.setLoginBtnTextColor(0xff000000);
        //登录按钮的Y轴偏移
        configBuild.setLogBtnOffsetY_B(200);
        configBuild.setLogBtnOffsetY(380);
        configBuild.setLogBtnMarginLeft(40);
        configBuild.setLogBtnMarginRight(30);
        //配置协议
        configBuild.setProtocolSelected(false);//默认不勾选同意
        //第一协议名称
        configBuild.setProtocol("隐私政策", privacyAgreement);
        //第二协议名称
        configBuild.setSecondProtocol("服务协议", userAgreement);
        //设置协议声明
        configBuild.setPrivacyContentText("阅读并同意$$运营商条款$$\" 、隐私政策、服务协议");
        configBuild.setPrivacyColor(0xff0085D0, 0xff666666);
        //协议的Y轴偏移
        configBuild.setPrivacyOffsetY(30);
        configBuild.setPrivacyOffsetY_B(35);
        configBuild.setPrivacyMarginLeft(20);
        configBuild.setPrivacyMarginRight(30);
        //设置其它属性
        configBuild.setPrivacyTextSize(12);
        configBuild.setClauseBaseColor(0xff666666);
        configBuild.setClauseColor(0xff0085D0);
        configBuild.setIsGravityCenter(false);
        //自定义导航
        configBuild.setPrivacyNavBgColor(0xff00ff00);
        configBuild.setPrivacyNavTextColor(0xff0000ff);
        configBuild.setPrivacyNavTextSize(15);
        // checkbox 位置
        configBuild.setCheckBoxLocation(1);
        configBuild.setCheckBoxImageWidth(15);
        configBuild.setCheckBoxImageheight(15);
        //授权页弹窗模式（此处关闭）
        configBuild.setAuthPageWindowMode(false)
                //确定授权页弹窗宽高
                .setAuthPageWindowWith(300)
                .setAuthPageWindowHight(300)
                //确定授权页弹窗相对于屏幕的偏移
                .setAuthPageWindowOffsetX(0)
                .setAuthPageWindowOffsetY(0)
                //配置样式以实现背景部分透明
                .setAuthPageWindowThemeId(MappingDerUtil.getResource(activity, "style", "loginDialog"))
                //设置授权页在底部弹出，适用于屏幕底部弹出窗口
                .setAuthPageWindowBottom(0);
        //自定义授权页动画
        configBuild.setAuthPageActIn("actvity_in", "activity_out");
        configBuild.setAuthPageActOut("actvity_in", "activity_out");
        //点击一键登录关闭授权页
        configBuild.setAutoClosAuthPage(true);
        // The builder is frozen here, so any setter placed after this line would not affect the
        // page.
        UIConfigBuild uiConfig = configBuild.build();
        RichAuth.getInstance().login(activity, new TokenCallback() {
            @Override
            public void onTokenSuccessResult(String token, String accessCode) {
                // Exchanges the carrier token and access code for an SDK user on the server.
                loginPresenter.loadMobileAuthLogin(token, accessCode, new LoginView() {
                    @Override
                    public void addMobileAuthLogin(UserDataBean userDataBean) {
                        // The cache is updated first so that showFloatWindows below reads the new
                        // token and isIdCard.
                        modifyCacheInformation(userDataBean);

                        loginOauthToken(userDataBean);
                        showFloatWindows();

                        // Saving this account means later logins find a non-empty account list and
                        // skip one-tap login.
                        SharedPreferencesUtil.setOptionalAccount(new AccountDataBean(userDataBean.getMobile(), "", userDataBean.getAccess_token()));
                        // The after_login popup is shown with no continuation; the login itself is
                        // already complete.
                        if (BrabeVelSDK.getInstance().popupConfigBean != null && BrabeVelSDK.getInstance().popupConfigBean.getAfter_login() != null) {
                            BrabeVelSDK.getInstance().checkPopup("after_login", BrabeVelSDK.getInstance().popupConfigBean.getAfter_login(), null);
                        }
                    }

                    @Override
                    public void addMobileAuthLoginFailure() {
                        // The server rejected the phone login, so the user is moved to the normal
                        // flow.
                        Toast.makeText(activity, "获取手机号错误，切换其他登录方式", Toast.LENGTH_SHORT).show();
                        yyLogin();
                    }
                });
            }

            @Override
            public void onTokenFailureResult(String message) {
                LogUtil.e("TokenFailure: " + message);
                Toast.makeText(activity, "获取手机号失败，跳转其他登录方式", Toast.LENGTH_SHORT).show();
                // A failed token, choosing another way, or pressing back all lead to yyLogin.
                yyLogin();
            }

            @Override
            public void onOtherLoginWayResult() {
                //用户选择其他登录方式时，转为普通登录
                yyLogin();
            }

            @Override
            public void onBackPressedListener() {
                //用户点击返回按钮时，转为普通登录
                yyLogin();
            }
        }, uiConfig);
    }

    final void yyLogin() {
        //判断Token长度，决定是否自动登录
        if (SharedPreferencesUtil.getToken().length() > 5) {
            // The status is set before the dialog appears so that loginMethod and loginBox refuse
            // to start a second login.
            setLoginStatus(true);

            AutomaticLoginDialog automaticLoginDialog = new AutomaticLoginDialog(activity, activity, MappingDerUtil.getResource(activity, "style", "common_dialog"));
            automaticLoginDialog.show();
        } else {
            loginBox();
        }
    }

    public void loginBox() {
        // Returns when a login is already in progress. This covers a second loginBox call and the
        // automatic-login dialog being open.
        if (isLoginStatus()) {
            return;
        }

        setLoginStatus(true);

        // A new dialog is made on each call. thirdPartyLogin uses whichever dialog was created
        // last.
        loginDialog = new LoginDialog(activity, activity, MappingDerUtil.getResource(activity, "style", "common_dialog"));
        loginDialog.show();
    }

    public void showFloatWindows() {
        //未实名认证的时候，请求已认证数据
        if (isIdCard != 1) {
            accountInformationPresenter.loadCheckRealName(SharedPreferencesUtil.getToken(), "login", this);
        }
        isShowFloatWindows = true;
        floatView.setLoginCallBack(loginCallBack);
        // Clicking the float window opens its detailed layout with the same login callback.
        floatView.show();


        //点击悬浮窗
        floatView.setOnClickListener(v -> showFloatWindowsDetailedLayout(loginCallBack));
    }

    public void hideFloatWindows() {
        isShowFloatWindows = false;
        // floatView only exists after login, and loginMethod may call this before any window was
        // made.
        if (floatView != null) {
            floatView.hide();
        }
    }

    public void showFloatWindowsDetailedLayout(LoginCallBack loginCallBack) {
        floatView.showDetailedLayout(loginCallBack);
    }

    /* --------------------------------- 支付 --------------------------------- */

    /**
     * CP端进行支付
     *
     * @param cpOrderId          CP订单号（CP自己生成）
     * @param amount             金额
     * @param goodsId            商品ID
     * @param goodsName          商品名称
     * @param roleId             角色ID
     * @param roleName           角色名称
     * @param serverId           服务器ID
     * @param serverName         服务器名称
     * @param level              等级
     * @param extendParams       扩展参数
     * @param userDataBean       用户信息
     * @param payStatusCallBack  支付回调
     */
    @Override
    public void pay(String cpOrderId, String amount, String goodsId, String goodsName, String roleId, String roleName, String serverId, String serverName, int level, String extendParams, UserDataBean userDataBean, PayStatusCallBack payStatusCallBack) {
        Log.d(TAG, "pay");
        // The order is kept before the popup, because the deferred payCheckRealName and
        // createOrder read these fields later.
        keepOrder(cpOrderId, amount, goodsId, goodsName, roleId, roleName, serverId, serverName, level, extendParams, payStatusCallBack);
        // With a before_pay popup configured, payment continues only through the popup's
        // continuation.
        if (popupConfigBean != null && popupConfigBean.getBefore_pay() != null) {
            //支付弹窗展示
            checkPopup("before_pay", popupConfigBean.getBefore_pay(), this::payCheckRealName);
        } else {
            payCheckRealName();
        }
    }

    /**
     * Keeps the game's order: createOrder builds the server order from these fields.
     */
    private void keepOrder(String cpOrderId, String amount, String goodsId, String goodsName, String roleId, String roleName, String serverId, String serverName, int level, String extendParams, PayStatusCallBack payStatusCallBack) {
        // Each call overwrites every field, so only the most recent order is held.
        this.cpOrderId = cpOrderId;
        this.amount = amount;
        this.goodsId = goodsId;
        this.goodsName = goodsName;
        this.roleId = roleId;
        this.roleName = roleName;
        this.serverId = serverId;
        this.serverName = serverName;
        this.level = level;
        this.extendParams = extendParams;
        this.payStatusCallBack = payStatusCallBack;
    }

    private void payCheckRealName() {
        // Unverified users get a real-name check tagged "pay", handled by presenter callbacks on
        // this object. Verified users go straight to createOrder.
        if (isIdCard != 1) {
            accountInformationPresenter.loadCheckRealName(SharedPreferencesUtil.getToken(), "pay", getInstance());
        } else {
            createOrder();
        }
    }

    public void thirdPartyLogin(String code, String state) {
        // Relies on loginDialog having been created by loginBox.
        loginDialog.thirdPartyLogin(code, state);
    }

    /**
     * 初始化游戏配置
     */
    private void getGameConfiguration() {
        gameConfigurationPresenter.loadGameConfiguration(getInstance());
    }

    /**
     * 切换账号后重置数据
     */
    public void resetData() {
        // With isIdCard back at 0, the next float window or payment asks for a real-name check
        // again.
        Mobile = "";
        isIdCard = 0;
    }

    //用户等级任务
    public void timedLevelTask() {
        LogUtil.i("== 启动定时 等级任务 ==");

        // Uses a new Timer on every call. Timer.schedule runs the task 1s after start and then 60s
        // after each previous run.
        Timer level_timer = new Timer();
        TimerTask level_task = new TimerTask() {
            @Override
            public void run() {
                // Incremented on every tick. Only even values send a heartbeat, and only while
                // logged in.
                heartbeatEventFrequency = heartbeatEventFrequency + 1;
                if (heartbeatEventFrequency % 2 == 0) {
                    if (BrabeVel.getInstance().isLogin) {
                        heartbeatEvent();
                    }
                }
                // Level reporting runs on every tick, whether or not a heartbeat was sent.
                batchLevel();
            }
        };
        //延时1s，每60秒上报用户等级，每两次执行一次服务器心跳
        level_timer.schedule(level_task, 1000, 60 * 1000);
    }

    //补单任务
    public void timedPayTask() {
        LogUtil.i("== 执行支付补单 ==");

        ThreadPoolUtil.schedule(new Runnable() {
            @Override
            public void run() {
                // An empty cached id means there is no unfinished order, so nothing is queried.
                String order_id = SharedPreferencesUtil.getOrderId();
                if (TextUtils.isEmpty(order_id)) {
                    LogUtil.i("没有缓存订单");
                } else {
                    LogUtil.i("有缓存订单 --> 开始查询订单");
                    // Queries the order id cached in preferences, not the orderId field.
                    payPresenter.loadCheckingOrder(SharedPreferencesUtil.getToken(), SharedPreferencesUtil.getOrderId(), BrabeVelSDK.getInstance());
                }
            }
        }, 0);
    }

    /**
     * 初始化号码一键登录
     */
    public void phoneOauth() {
        // Uses the same length threshold as loginMethod, so the carrier plugin is initialized only
        // when one-tap login can be used.
        if (PhoneParameterUtils.getInstance().getTxAppId().length() > 3) {
            //移动电信插件初始化
            RichAuth.getInstance().init(activity, PhoneParameterUtils.getInstance().getTxAppId());
        }
    }

    /**
     * 激活上报
     */
    public void deviceLog() {
        // Device activation is reported through ThreadPoolUtil with a delay argument of 2.
        ThreadPoolUtil.schedule(() -> dataLogPresenter.loadDeviceLog(deviceId), 2);
    }

    /**
     * 批量等级上报
     */
    public void batchLevel() {
        LogUtil.i("== 执行批量等级上报 ==");
        // Called with 1 here and from the level timer. creatingRoles passes 0.
        dataLogPresenter.loadBatchLevelLog(1);
    }

    /**
     * 创建订单
     */
    @Override
    protected void createOrder() {
        // The base step runs first. The request then uses the fields kept by keepOrder and reports
        // back to this object.
        super.createOrder();
        payPresenter.loadCreateOrder(SharedPreferencesUtil.getToken(), cpOrderId, amount, goodsId, goodsName, roleId, roleName, serverId, serverName, level, extendParams, this);
    }

    /**
     * 角色创建
     *
     * @param roleId    角色ID
     * @param roleName  角色名称
     * @param serverId  服务器ID
     * @param serverName    服务器名称
     * @param level  等级
     * @param spare   备注
     */
    public void creatingRoles(String roleId, String roleName, String serverId, String serverName, int level, String spare) {
        // Keeps the latest role id on the shared object.
        this.roleId = roleId;

        // Reports the new role name to the statistics plugin before it is stored locally.
        YYStatistics.getInstance().creatingRole(roleName);

        //本地存储用户等级信息
        levelLogStorage(roleId, roleName, serverId, serverName, level, spare);

        //执行用户等级存储上报
        dataLogPresenter.loadBatchLevelLog(0);
    }

    /**
     * 角色等级上报
     *
     * @param roleId    角色ID
     * @param roleName  角色名称
     * @param serverId  服务器ID
     * @param serverName    服务器名称
     * @param level  等级
     * @param spare   备注
     */
    public void levelLog(String roleId, String roleName, String serverId, String serverName, int level, String spare) {
        this.roleId = roleId;
        // Sends the level to the statistics plugin before it is stored locally.
        YYStatistics.getInstance().levelLog(level);
        //本地存储用户等级信息
        levelLogStorage(roleId, roleName, serverId, serverName, level, spare);

        // No thresholds are left, so there is no level popup to check.
        if (levelList.size() <= 0) {
            return;
        }

        // levelList is sorted ascending in modifyCacheInformation, so a level above its last entry
        // cannot match any threshold.
        if (level > levelList.get(levelList.size() - 1)) {
            return;
        }

        int number = -1;
        // Only an exact match fires. With [10,20,30] and level 20, the popup data is
        // [originalLevelHashMap.get(20), "20"] and the list becomes [10,30]. Level 25 matches
        // nothing.
        for (Integer value : levelList) {
            number = number + 1;
            if (level == value) {
                //匹配到到标签用户等级结构
                ArrayList<String> checkNumber = new ArrayList<>();
                checkNumber.add(originalLevelHashMap.get(value));
                checkNumber.add(String.valueOf(level));

                //移除已到达的用户等级
                levelList.remove(value);
                //检查用户登录是否弹出配置的等级弹窗
                checkPopup("level", checkNumber, null);
                // Stopping right after remove(value) avoids continuing to iterate a list that was
                // just changed. remove takes the Integer object, so it removes by value, not by
                // index.
                break;
            }
        }
    }

    /**
     * 登录角色上报
     *
     * @param roleId    角色ID
     * @param roleName  角色名称
     * @param serverId  服务器ID
     * @param serverName    服务器名称
     * @param level  等级
     * @param startServerTime 开服时间
     */
    public void loginRole(String roleId, String roleName, String serverId, String serverName, int level, String startServerTime) {

        // Keeps the latest role id on the shared object.
        this.roleId = roleId;

        //执行上报登录角色日志
        dataLogPresenter.loadLoginRoleLog(SharedPreferencesUtil.getToken(), roleId, roleName, serverId, serverName, level, startServerTime);

        // The welfare popup appears at most once per roleId, tracked in preferences.
        if (isWelfare == 1) {
            //未领取过福利开启弹窗并且领取
            if (!SharedPreferencesUtil.getShowRedEnvelopeStatus(roleId)) {
                // The role is marked before the dialog appears, so a second loginRole call cannot
                // show it twice.
                SharedPreferencesUtil.setShowRedEnvelopeStatus(roleId);

                //批量等级上报
                batchLevel();

                RedEnvelopeDialog redEnvelopeDialog = new RedEnvelopeDialog(activity, MappingDerUtil.getResource(activity, "style", "common_dialog"));
                redEnvelopeDialog.show(welfareUrl);
            }
        }

        // No thresholds are left, so there is no level popup to check.
        if (levelList.size() <= 0) {
            return;
        }

        // Only the lowest threshold is checked, and it fires for any level at or above it. With
        // [10,20,30] and level 25, the popup is for 10 and the list becomes [20,30]. remove(0)
        // removes by index.
        if (level >= levelList.get(0)) {
            //匹配到到标签用户等级结构
            ArrayList<String> checkNumber = new ArrayList<>();
            checkNumber.add(originalLevelHashMap.get(levelList.get(0)));
            checkNumber.add(String.valueOf(level));

            //移除已到达的用户等级
            levelList.remove(0);
            //检查用户登录是否弹出配置的等级弹窗
            checkPopup("level", checkNumber, null);
        }
    }

    /**
     * 本地存储用户等级信息
     *
     * @param roleId    角色ID
     * @param roleName  角色名称
     * @param serverId  服务器ID
     * @param serverName    服务器名称
     * @param level  等级
     * @param spare 备注
     */
    private void levelLogStorage(String roleId, String roleName, String serverId, String serverName, int level, String spare) {
        // Each call stores a single record stamped with the current token and the user's local
        // time.
        LevelDataBean levelDataBean = new LevelDataBean(roleId, roleName, serverId, serverName, level);
        levelDataBean.setToken(SharedPreferencesUtil.getToken());
        levelDataBean.setTime(PhoneParameterUtils.getInstance().getUserLocalTime());

        EventCollection<LevelDataBean> eventCollection = new EventCollection<>();
        eventCollection.add(levelDataBean);
        // The record is written through EventStorage to that named log file under the stored
        // activity.
        EventStorage.saveEventToDisk(activity, "BRABEVEL_Level_LOG.log", eventCollection);
    }

    /**
     * 执行服务器心跳事件
     */
    public void heartbeatEvent() {
        LogUtil.i("== 执行心跳事件 ==");
        // The heartbeat is sent only on the SDK's own channel.
        if (YYChannels.getInstance().isBrabeVelSDK()) {
            gameConfigurationPresenter.loadHeartbeatEvent(SharedPreferencesUtil.getToken(), this);
        }
    }

    private void showExitPrompt(ExitCallBack exitCallBack) {
        // The prompt receives the callback, which may be null.
        promptBox("确认要退出游戏吗？", exitCallBack);
    }

    /* --------------------------------- 渠道 --------------------------------- */

    /**
     * 游戏端渠道登录数据处理后，将渠道的用户数据传入SDK中并检查此用户Token是否有效
     *
     * @param channelId          渠道号
     * @param channelSonId       渠道分包号
     * @param data               渠道返回的用户数据
     * @param loginCallBack      登录回调
     * @param loginDataCallBack  渠道登录数据回调
     */
    public void channelLogin(String channelId, String channelSonId, String data, LoginCallBack loginCallBack, LoginDataCallBack loginDataCallBack) {
        // The callback and channel ids are kept for later channel payment and verification.
        this.loginCallBack = loginCallBack;

        this.channelId = channelId;
        this.channelSonId = channelSonId;

        // Personal information is initialized from the certificate before the channel data is sent
        // to the server.
        PhoneParameterUtils.getInstance().initPersonalInformation(certificate);
        loginPresenter.loadChannelLogin(channelId, channelSonId, data, new LoginView() {
            @Override
            public void addLogin(UserDataBean userDataBean) {
                // The cache is filled first. Then the optional data callback runs, and the game
                // receives the oauth token last.
                modifyCacheInformation(userDataBean);

                if (loginDataCallBack != null) {
                    loginDataCallBack.userBeanReturn(userDataBean);
                }
                loginCallBack.login(userDataBean.getOauth_token());
            }
        });
    }

    /**
     * Loads a server user into memory and preferences. The access token becomes the stored token
     * for later requests, while the oauth token stays in memory for the game.
     */
    public void modifyCacheInformation(UserDataBean userDataBean) {
        oauthToken = userDataBean.getOauth_token();
        SharedPreferencesUtil.setToken(userDataBean.getAccess_token());
        SharedPreferencesUtil.setName(userDataBean.getName());
        uId = userDataBean.getUid();
        Mobile = userDataBean.getMobile();
        isIdCard = userDataBean.getIs_idcard();
        // levelList is a fresh copy sorted ascending, so removals never touch originalLevelList.
        // For example, [30,10,20] becomes [10,20,30].
        levelList = new ArrayList<>(originalLevelList);
        Collections.sort(levelList);
    }

    /**
     * 渠道CP进行支付
     *
     * @param cpOrderId          CP订单号（CP自己生成）
     * @param amount             金额
     * @param goodsId            商品ID
     * @param goodsName          商品名称
     * @param roleId             角色ID
     * @param roleName           角色名称
     * @param serverId           服务器ID
     * @param serverName         服务器名称
     * @param level              等级
     * @param extendParams       扩展参数
     * @param payStatusCallBack  支付回调
     */
    public void channelPay(String cpOrderId, String amount, String goodsId, String goodsName, String roleId, String roleName, String serverId, String serverName, int level, String extendParams, PayStatusCallBack payStatusCallBack) {
        // The order is kept first, since the branch that creates the SDK's own order reads these
        // fields.
        keepOrder(cpOrderId, amount, goodsId, goodsName, roleId, roleName, serverId, serverName, level, extendParams, payStatusCallBack);

        // On the own channel, pay runs and stores the same order again. The empty UserDataBean
        // adds no data.
        if (YYChannels.getInstance().isBrabeVelSDK()) {
            //SDK自有渠道的话
            pay(cpOrderId, amount, goodsId, goodsName, roleId, roleName, serverId, serverName, level, extendParams, new UserDataBean(), payStatusCallBack);
        } else {
            //渠道支付：先获取渠道支付配置
            payPresenter.loadChannelPayConfig(SharedPreferencesUtil.getToken(), new PayView() {
                @Override
                public void addChannelPayConfig(UserDataBean userDataBean) {
                    // The server's channel pay configuration chooses the route. A value of 1 sends
                    // the payment through createOrder.
                    if (userDataBean.getBrabevel_p() == 1) {
                        // Brabevel_p == 1 routes the payment through the SDK's own order, which reads
                        // the fields stored above.
                        createOrder();
                    } else if ("111".equals(YYChannels.getInstance().sdkChannelNumber())) {
                        // Channel "111" pays directly with the game's order id. The bean carries
                        // that id as the fallback for verification.
                        UserDataBean userDataBeanData = new UserDataBean();
                        userDataBeanData.setOrder_id(cpOrderId);
                        YYChannels.getInstance().pay(cpOrderId, amount, goodsId, goodsName, roleId, roleName, serverId, serverName, level, extendParams, null, sdkPayStatusCallBack(userDataBeanData, payStatusCallBack));
                    } else {
                        // Other channels first create a server order. The channel then pays with
                        // the server's order id and product id.
                        payPresenter.loadChannelCreateOrder(SharedPreferencesUtil.getToken(), cpOrderId, amount, goodsId, goodsName, roleId, roleName, serverId, serverName, level, extendParams, channelId, channelSonId, new PayView() {
                            @Override
                            public void addChannelCreateOrder(UserDataBean userDataBean) {
                                YYChannels.getInstance().pay(userDataBean.getOrder_id(), amount, userDataBean.getProductId(), goodsName, roleId, roleName, serverId, serverName, level, extendParams, userDataBean, sdkPayStatusCallBack(userDataBean, payStatusCallBack));
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Passes success, failure and close straight to the game. The verification data goes to
     * channelOrder with the bean that holds the order id.
     */
    public PayStatusCallBack sdkPayStatusCallBack(UserDataBean userDataBean, PayStatusCallBack payStatusCallBack) {
        return new PayStatusCallBack() {
            @Override
            public void paySuccessful() {
                payStatusCallBack.paySuccessful();
            }

            @Override
            public void payFailed() {
                payStatusCallBack.payFailed();
            }

            @Override
            public void closePay() {
                payStatusCallBack.closePay();
            }

            @Override
            public void verificationData(int code, String data) {
                channelOrder(code, data, userDataBean);
            }
        };
    }

    /**
     * 处理渠道支付回调结果订单
     *
     * @param code          支付结果
     * @param data          渠道回调
     * @param userDataBean  用户数据
     */
    public void channelOrder(int code, String data, UserDataBean userDataBean) {
        // Code 0 checks the order by its server id, and code 1 verifies the channel data first.
        // Any other code is ignored.
        switch (code) {
            case 0:
                orderId = userDataBean.getOrder_id();
                checkingOrder(null);
                break;
            case 1:
                // Starts at "1", whose length of 1 is below the threshold. If the data yields no
                // id, the server id is used.
                String verifyOrderId = "1";
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    if (jsonObject.has("orderId")) {
                        verifyOrderId = jsonObject.getString("orderId");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The id falls back to the server order when the channel data has no "orderId", is
                // not valid JSON (verifyOrderId stays "1"), or gives a value shorter than 5
                // characters. For example {"orderId":"ab"} has length 2, so the server order id is
                // used.
                if (verifyOrderId.length() < 5) {
                    verifyOrderId = userDataBean.getOrder_id();
                }
                channelOrderVerification(data, verifyOrderId);
        }
    }

    /**
     * 渠道回调进行订单校验处理
     *
     * @param data       订单数据
     * @param orderId    订单号
     */
    public void channelOrderVerification(String data, String orderId) {
        // Sets the orderId field so that the checkingOrder call after verification queries this
        // id.
        this.orderId = orderId;
        payPresenter.loadChannelOrderVerification(channelId, channelSonId, data, orderId, new PayView() {
            @Override
            public void addChannelOrderVerification(UserDataBean userDataBean) {
                // The server's accepting answer carries no order data: the order check tells paid or not.
                checkingOrder(null);
            }
        });
    }

    /**
     * 检查是否符合能进服务器条件
     *
     * @param serverId                     服务器ID
     * @param serverName                   服务器名称
     * @param serverCanEnterCallBack       回调
     */
    public void serverCanEnters(String serverId, String serverName, ServerCanEnterCallBack serverCanEnterCallBack) {
        // Other channels make the decision. The SDK's own channel always allows entry.
        if (!YYChannels.getInstance().isBrabeVelSDK()) {
            YYChannels.getInstance().serverCanEnter(serverId, serverName, serverCanEnterCallBack);
        } else {
            serverCanEnterCallBack.canEnterListen(true);
        }
    }

    /**
     * 唤醒渠道内购，进行支付
     *
     * @param functionType            功能类型
     * @param activity                页面
     * @param iGmTopupCallback        回调
     */
    public void openGMStores(FunctionType functionType, Activity activity, IGmTopupCallback iGmTopupCallback) {
        // On the SDK's own channel nothing happens and the callback is never called.
        if (!YYChannels.getInstance().isBrabeVelSDK()) {
            YYChannels.getInstance().openGMStore(functionType, activity, iGmTopupCallback);
        }
    }

    /* --------------------------------- 广告SDK --------------------------------- */

    /**
     * 获取广告订单
     *
     * @param adDataCallBack 广告数据回调
     */
    public void loadRewardVideoAdOrder(ADDataCallBack adDataCallBack) {
        // The callback receives the server's ad order id and channel.
        payPresenter.loadADPayOrder(SharedPreferencesUtil.getToken(), new PayView() {
            @Override
            public void addADPayOrder(UserDataBean userDataBean) {
                adDataCallBack.adOrder(userDataBean.getOrder_id(), userDataBean.getChannel());
            }

        });
    }

    /**
     * 显示广告SDK
     *
     * @param adDataBean       广告数据
     * @param adCallBack       广告回调
     */
    public void showRewardVideoAd(ADDataBean adDataBean, ADCallBack adCallBack) {
        Log.d(TAG, "showRewardVideoAd");

        // 已经同意协议内容
        if (SharedPreferencesUtil.getProtocolStatus()) {
            Log.d(TAG, "同意协议");
            // The ad callbacks report the placement id and the platform notification to the server
            // for the same order.
            if (isInitADSDK) {
                YYADs.getInstance().showRewardVideoAd(adDataBean, adCallBack, new ADDataCallBack() {
                    @Override
                    public void networkPlacementId(String platformAppId, String orderId, ADDataBean adDataBean) {
                        payPresenter.loadADPayOrderUpdate(SharedPreferencesUtil.getToken(), platformAppId, BaseSDKAttributes.uId, adDataBean.getCp_order_id(), adDataBean.getGoods_id(), adDataBean.getGoods_name(), adDataBean.getRole_id(), adDataBean.getRole_name(), adDataBean.getServer_id(), adDataBean.getServer_name(), adDataBean.getLevel(), adDataBean.getExtendParams(), orderId, BrabeVelSDK.this);
                    }

                    @Override
                    public void sdkNotify(String clientId, String orderId) {
                        payPresenter.loadADPayOrderSDKNotify(SharedPreferencesUtil.getToken(), clientId, orderId, BrabeVelSDK.this);
                    }
                });
            } else {
                //初始化广告SDK
                initADSDK(true);
                // Runs the checks above again after initADSDK(true).
                showRewardVideoAd(adDataBean, adCallBack);
            }
        } else {
            Log.d(TAG, "不同意协议");

            // The dialog is built on the UI thread, because this method may be called from another
            // thread.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ProtocolDialog protocolDialog = new ProtocolDialog(activity, activity, MappingDerUtil.getResource(activity, "style", "common_dialog"));
                    protocolDialog.show(adPrivacy, new MethodPasserCallBack() {
                        @Override
                        public void onPass() {
                            LogUtil.d("--同意协议");

                            // Saving consent first means later calls skip the dialog.
                            SharedPreferencesUtil.setProtocolStatus(true);
                            // Only the placement report is wired here, and the ad SDK is
                            // initialized after the assignment.
                            YYADs.getInstance().protocolAssignment(adDataBean, adCallBack, new ADDataCallBack() {
                                @Override
                                public void networkPlacementId(String platformAppId, String orderId, ADDataBean adDataBean) {
                                    payPresenter.loadADPayOrderUpdate(SharedPreferencesUtil.getToken(), platformAppId, BaseSDKAttributes.uId, adDataBean.getCp_order_id(), adDataBean.getGoods_id(), adDataBean.getGoods_name(), adDataBean.getRole_id(), adDataBean.getRole_name(), adDataBean.getServer_id(), adDataBean.getServer_name(), adDataBean.getLevel(), adDataBean.getExtendParams(), orderId, BrabeVelSDK.this);
                                }
                            });
                            //初始化广告SDK
                            initADSDK(true);
                        }

                        @Override
                        public void onFail() {
                            LogUtil.d("--不同意协议");
                            // A refusal saves nothing, so the dialog appears again on the next
                            // call.
                            Toast.makeText(activity, "无广告", Toast.LENGTH_LONG).show();
                        }
                    });
                }
            });
        }
    }

    /**
     * 广告订单信息上报
     *
     * @param json             广告信息
     * @param order_id         广告订单号
     */
    public void ad_order_update_appid(String json, String order_id) {
        Log.w(TAG, "广告信息请求 : " + json);
        Log.w(TAG, "广告信息请求 orderId: " + order_id);

        // Sends the ad details with the stored token and reports back to this object.
        payPresenter.loadADPayOrderUpdateAppId(SharedPreferencesUtil.getToken(), order_id, json, this);
    }

}
