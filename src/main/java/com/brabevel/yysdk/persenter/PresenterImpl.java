package com.brabevel.yysdk.persenter;

import android.content.Context;

import com.brabevel.yysdk.base.BasePresenterImpl;
import com.brabevel.yysdk.bean.ErrorDataBean;
import com.brabevel.yysdk.bean.LevelDataBean;
import com.brabevel.yysdk.commons.Urls;
import com.brabevel.yysdk.model.AccountInformationModel;
import com.brabevel.yysdk.model.DataLogModel;
import com.brabevel.yysdk.model.GameConfigurationModel;
import com.brabevel.yysdk.model.GameReportModel;
import com.brabevel.yysdk.model.LoginModel;
import com.brabevel.yysdk.model.ModelImpl;
import com.brabevel.yysdk.model.PayModel;
import com.brabevel.yysdk.model.RegistrationModel;
import com.brabevel.yysdk.other.EventCollection;
import com.brabevel.yysdk.other.EventStorage;
import com.brabevel.yysdk.view.AccountInformationView;
import com.brabevel.yysdk.view.GameConfigurationView;
import com.brabevel.yysdk.view.GameReportView;
import com.brabevel.yysdk.view.LoginView;
import com.brabevel.yysdk.view.PayView;
import com.brabevel.yysdk.view.RegisterView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Presenter实现类
 */
public class PresenterImpl extends BasePresenterImpl implements GameConfigurationPresenter, GameReportPresenter, RegisterPresenter,
        LoginPresenter, AccountInformationPresenter, PayPresenter, DataLogPresenter{
    /**
     * Each model is a separate ModelImpl instance, and every call passes only this presenter to
     * it. Results reach views only through the view fields kept here.
     */
    private final RegistrationModel registrationModel = new ModelImpl();
    private final GameConfigurationModel gameConfigurationModel = new ModelImpl();
    private final GameReportModel gameReportModel = new ModelImpl();
    private final LoginModel loginModel = new ModelImpl();
    private final AccountInformationModel accountInformationModel = new ModelImpl();
    private final PayModel payModel = new ModelImpl();
    private final DataLogModel dataLogModel = new ModelImpl();

    /**
     * This context is what loadErrorLog and loadBatchLevelLog use to read their store files.
     */
    public PresenterImpl(Context context) {
        this.context = context;
    }

    /**
     * 游戏配置加载
     * @param gameConfigurationView
     */
    @Override
    public void loadGameConfiguration(GameConfigurationView gameConfigurationView) {
        // The view is stored before the model call because the model receives only this presenter.
        // gameConfigurationView is shared with loadHeartbeatEvent and loadCheckPopup, so a later
        // call replaces it before an earlier reply arrives.
        this.gameConfigurationView = gameConfigurationView;
        gameConfigurationModel.loadGameConfiguration(this);
    }

    /**
     * 游戏上报加载
     * @param gameReportView
     */
    @Override
    public void loadGameReport(GameReportView gameReportView) {
        // gameReportView is set only by this method.
        this.gameReportView = gameReportView;
        gameReportModel.loadGameReport(this);
    }

    /**
     *  普通注册
     * @param user 用户名
     * @param pwd 密码
     * @param registerView
     */
    @Override
    public void loadOrdinaryRegistration(String user, String pwd, RegisterView registerView) {
        // registerView is shared by both registration calls. The latest caller's view replaces the
        // earlier one, even if that request is still pending.
        this.registerView = registerView;
        registrationModel.loadOrdinaryRegistration(user, pwd, this);
    }

    /**
     *  随机注册
     * @param registerView
     */
    @Override
    public void loadRandomRegistration(RegisterView registerView) {
        this.registerView = registerView;
        registrationModel.loadRandomRegistration(this);
    }

    /**
     *  普通登录
     * @param user
     * @param pwd
     * @param loginView
     */
    @Override
    public void loadOrdinaryLogin(String user, String pwd, LoginView loginView) {
        // Every login-area call shares loginView, including SMS code, third-party, channel login
        // and password reset. A request started while another is pending takes over its view.
        this.loginView = loginView;
        loginModel.loadOrdinaryLogin(user, pwd, this);
    }

    /**
     *  token 登录
     * @param token
     * @param loginView
     */
    @Override
    public void loadTokenLogin(String token, LoginView loginView) {
        this.loginView = loginView;
        loginModel.loadTokenLogin(token, this);
    }

    /**
     *  手机号验证码登录
     * @param phone 手机号
     * @param code 验证码
     * @param loginView
     */
    @Override
    public void loadPhoneCodeLogin(String phone, String code, LoginView loginView) {
        this.loginView = loginView;
        // The presenter's phone-code login maps to the model's loadPhoneLogin.
        loginModel.loadPhoneLogin(phone, code, this);
    }

    /**
     * 一键登录
     * @param token 一键登录的token
     * @param carrier 运营商
     * @param loginView
     */
    @Override
    public void loadMobileAuthLogin(String token, String carrier, LoginView loginView) {
        this.loginView = loginView;
        loginModel.loadMobileAuthLogin(token, carrier, this);
    }

    /**
     *  发送短信验证码
     * @param phone 手机号
     * @param type 发送的短信类型
     * @param loginView
     */
    @Override
    public void loadSMSCode(String phone, String type, LoginView loginView) {
        this.loginView = loginView;
        // The SMS code request goes through loginView, so its reply competes with any pending
        // login for the same view.
        loginModel.loadGetSMSCode(phone, type, this);
    }

    /**
     * 三方登录
     * @param code
     * @param state
     * @param oauth
     * @param loginView
     */
    @Override
    public void loadThirdPartyLogin(String code, String state, String oauth, LoginView loginView) {
        this.loginView = loginView;
        loginModel.loadThirdPartyLogin(code, state, oauth, this);
    }

    /**
     * 修改密码
     * @param token 令牌
     * @param pwd 新密码
     * @param accountInformationView 回调对象
     */
    @Override
    public void loadChangePassword(String token, String pwd, AccountInformationView accountInformationView) {
        // All six account calls share accountInformationView. An overlapping request replaces the
        // view the earlier one would report to.
        this.accountInformationView = accountInformationView;
        accountInformationModel.changePassword(token, pwd, this);
    }

    /**
     * 实名认证
     * @param token 令牌
     * @param idCard 证件号码
     * @param realName 姓名
     * @param accountInformationView 回调对象
     */
    @Override
    public void loadRealName(String token, String idCard, String realName, AccountInformationView accountInformationView) {
        this.accountInformationView = accountInformationView;
        accountInformationModel.realName(token, idCard, realName, this);
    }

    /**
     *  检查是否已实名
     * @param token 令牌
     * @param type 类型
     * @param accountInformationView 回调对象
     */
    @Override
    public void loadCheckRealName(String token, String type, AccountInformationView accountInformationView) {
        this.accountInformationView = accountInformationView;
        accountInformationModel.checkRealName(token, type, this);
    }

    /**
     *  绑定手机号
     * @param token 令牌
     * @param phone 手机号
     * @param code 验证码
     * @param accountInformationView 回调对象
     */
    @Override
    public void loadBindPhone(String token, String phone, String code, AccountInformationView accountInformationView) {
        this.accountInformationView = accountInformationView;
        accountInformationModel.bindPhone(token, phone, code, this);
    }

    /**
     * 获取修改手机号所需的key
     * @param token 令牌
     * @param phone 手机号
     * @param code 验证码
     * @param accountInformationView 回调对象
     */
    @Override
    public void loadChangePhoneKey(String token, String phone, String code, AccountInformationView accountInformationView) {
        this.accountInformationView = accountInformationView;
        accountInformationModel.changePhoneKey(token, phone, code, this);
    }

    /**
     * 修改绑定手机号
     * @param token 令牌
     * @param phone 需要重新绑定的手机号
     * @param code 接收的验证码
     * @param key 前一个接口返回的key
     * @param oldPhone 原来的手机号
     * @param accountInformationView 回调对象
     */
    @Override
    public void loadChangePhone(String token, String phone, String code, String key, String oldPhone, AccountInformationView accountInformationView) {
        this.accountInformationView = accountInformationView;
        // The presenter neither keeps nor checks the key. The caller must pass the value it
        // received from loadChangePhoneKey.
        accountInformationModel.changePhone(token, phone, code, key, oldPhone, this);
    }

    /**
     *  重置密码
     * @param mobile 手机号
     * @param password 新密码
     * @param code 验证码
     * @param loginView
     */
    @Override
    public void loadForgetPassword(String mobile, String password, String code, LoginView loginView) {
        this.loginView = loginView;
        // Password reset uses loginModel and loginView, not the account-information pair, even
        // though it changes a password.
        loginModel.forgetPassword(mobile, password, code, this);
    }

    /**
     * SDK渠道登录
     * @param channelId
     * @param channelSonId
     * @param data
     * @param loginView
     */
    @Override
    public void loadChannelLogin(String channelId, String channelSonId, String data, LoginView loginView) {
        this.loginView = loginView;
        loginModel.loadChannelLogin(channelId, channelSonId, data, this);
    }

    /**
     * 生成订单
     * @param token 令牌
     * @param cpOrderId 游戏内订单号
     * @param amount 商品金额
     * @param goodsId 商品ID
     * @param goodsName 商品名称
     * @param roleId 角色ID
     * @param roleName 角色名
     * @param serverId 区服ID
     * @param serverName 区服名称
     * @param level 等级
     * @param extendParams 扩展字段
     * @param payView 回调对象
     */
    @Override
    public void loadCreateOrder(String token, String cpOrderId, String amount, String goodsId, String goodsName,
                                String roleId, String roleName, String serverId, String serverName, int level, String extendParams, PayView payView) {
        this.payView = payView;
        // Every payment call, including the channel and AD order calls, shares payView. Starting
        // one payment step while another is pending redirects the earlier result.
        payModel.createOrder(token, cpOrderId, amount, goodsId, goodsName, roleId, roleName, serverId, serverName, level, extendParams, this);
    }

    /**
     * 拉起支付
     * @param token 令牌
     * @param orderId 订单编号
     * @param payType 支付方式
     * @param payView 回调对象
     */
    @Override
    public void loadPullUpPayment(String token, String orderId, String payType, PayView payView) {
        this.payView = payView;
        payModel.pullUpPayment(token, orderId, payType, this);
    }

    /**
     * 拉起二维码支付
     * @param token 令牌
     * @param orderId 订单编号
     * @param payType 支付方式
     * @param payView 回调对象
     */
    @Override
    public void loadQRCodePullUpPayment(String token, String orderId, String payType, PayView payView) {
        this.payView = payView;
        payModel.qrCodePullUpPayment(token, orderId, payType, this);
    }

    /**
     * 平台币支付
     * @param token 令牌
     * @param orderId 订单编号
     * @param payType 支付方式
     * @param payView 回调对象
     */
    @Override
    public void loadPlatformCurrencyPayment(String token, String orderId, String payType, PayView payView) {
        this.payView = payView;
        payModel.platformCurrencyPayment(token, orderId, payType, this);
    }

    /**
     * 检查游戏订单是否成功
     * @param token 令牌
     * @param orderId 游戏订单号
     * @param payView 回调对象
     */
    @Override
    public void loadCheckingOrder(String token, String orderId, PayView payView) {
        this.payView = payView;
        // Only the order check resets the domain in Urls before its request. The other payment
        // calls use whatever domain is current at the time.
        Urls.getInstance().resetDomian();
        payModel.checkingOrder(token, orderId, this);
    }

    /**
     * 渠道支付 生成订单
     * @param token 令牌
     * @param cpOrderId 游戏内订单号
     * @param amount 商品金额
     * @param goodsId 商品ID
     * @param goodsName 商品名称
     * @param roleId 角色ID
     * @param roleName 角色名
     * @param serverId 区服ID
     * @param serverName 区服名称
     * @param level 等级
     * @param extendParams 扩展字段
     * @param channelId 渠道ID
     * @param channelSonId 子渠道ID
     * @param payView 回调对象
     */
    @Override
    public void loadChannelCreateOrder(String token, String cpOrderId, String amount, String goodsId, String goodsName,
                                       String roleId, String roleName, String serverId, String serverName, int level, String extendParams,
                                       String channelId, String channelSonId, PayView payView) {
        this.payView = payView;
        // This sends the same fields as createOrder plus the two channel ids.
        payModel.channelCreateOrder(token, cpOrderId, amount, goodsId, goodsName, roleId, roleName, serverId, serverName, level, extendParams,
                channelId, channelSonId, this);
    }

    /**
     * 渠道支付 订单校验
     * @param channelId 渠道ID
     * @param channelSonId 子渠道ID
     * @param data 回调参数
     * @param orderId 订单编号
     * @param payView 回调对象
     */
    @Override
    public void loadChannelOrderVerification(String channelId, String channelSonId, String data, String orderId, PayView payView) {
        this.payView = payView;
        // Unlike the other payment calls, channel verification takes no token.
        payModel.channelOrderVerification(channelId, channelSonId, data, orderId, this);
    }

    /**
     * 渠道支付订单
     * @param token
     * @param payView
     */
    @Override
    public void loadADPayOrder(String token, PayView payView) {
        this.payView = payView;
        payModel.adPayOrder(token, this);
    }

    /**
     * 更新渠道支付订单
     * @param token
     * @param appID
     * @param cpUid
     * @param cpOrderId
     * @param goodsId
     * @param goodsName
     * @param roleId
     * @param roleName
     * @param serverId
     * @param serverName
     * @param level
     * @param extendParams
     * @param orderId
     * @param payView
     */
    @Override
    public void loadADPayOrderUpdate(String token, String appID, String cpUid, String cpOrderId, String goodsId,
                                     String goodsName, String roleId, String roleName, String serverId,
                                     String serverName, int level, String extendParams, String orderId, PayView payView) {
        this.payView = payView;
        // orderId identifies the order being updated; the remaining fields are passed through
        // unchanged.
        payModel.adPayOrderUpdate(token, appID, cpUid, cpOrderId, goodsId, goodsName, roleId, roleName, serverId,
                serverName, level, extendParams, orderId, this);
    }

    /**
     * 更新渠道支付订单的appID
     * @param token
     * @param orderId
     * @param data
     * @param payView
     */
    @Override
    public void loadADPayOrderUpdateAppId(String token, String orderId, String data, PayView payView) {
        this.payView = payView;
        payModel.adPayOrderUpdateAppId(token, orderId, data, this);
    }

    /**
     * 渠道支付订单SDK通知
     * @param token
     * @param appID
     * @param orderId
     * @param payView
     */
    @Override
    public void loadADPayOrderSDKNotify(String token, String appID, String orderId, PayView payView) {
        this.payView = payView;
        payModel.adPayOrderSDKNotify(token, appID, orderId, this);
    }

    /**
     * 获取渠道支付配置
     * @param token 令牌
     * @param payView 回调对象
     */
    @Override
    public void loadChannelPayConfig(String token, PayView payView) {
        this.payView = payView;
        payModel.channelPayConfig(token, this);
    }

    /**
     * 角色等级上报
     * @param token token
     * @param roleId 角色ID
     * @param roleName 昵称
     * @param serverId 区服ID
     * @param serverName 区服名
     * @param level 角色等级
     * @param deviceId 设备ID
     */
    @Override
    public void loadLevelLog(String token, String roleId, String roleName, String serverId, String serverName, int level, String deviceId) {
        // Data-log calls take no view. Their results go only to this presenter.
        dataLogModel.loadLevelLog(token, roleId, roleName, serverId, serverName, level, this);
    }

    /**
     * 角色登录上报
     * @param token token
     * @param roleId 角色ID
     * @param roleName 昵称
     * @param serverId 区服ID
     * @param serverName 区服名
     * @param level 角色等级
     * @param startServerTime 开区时间
     */
    @Override
    public void loadLoginRoleLog(String token, String roleId, String roleName, String serverId, String serverName, int level, String startServerTime) {
        dataLogModel.loadLoginRoleLog(token, roleId, roleName, serverId, serverName, level, startServerTime, this);
    }


    @Override
    public void loadDeviceLog(String deviceId) {
        dataLogModel.loadDeviceLog(this);
    }

    @Override
    public void loadErrorLog() {
        // Error events come from their own store file, separate from level events. An empty store
        // sends no request.
        EventCollection<ErrorDataBean> informations = EventStorage.readAndClearStore(context, "BRABEVEL_EVENT_LOG.log");
        if(informations.getList().size()>0) dataLogModel.loadErrorLog(informations.getList(), this);
    }

    @Override
    public void loadBatchLevelLog(int type) {
        EventCollection<LevelDataBean> informations = EventStorage.readAndClearStore(context, "BRABEVEL_Level_LOG.log");
        // type is sent unchanged with the batch of level events. As with error events, an empty
        // store sends no request.
        if(informations.getList().size()>0) dataLogModel.loadBatchLevelLog(informations.getList(), type, this);
    }

    /**
     * 提交退出日志
     * @param token
     */
    @Override
    public void loadQuitLog(String token) {
        dataLogModel.loadQuitLog(token, this);
    }

    /**
     * 上报数据到指定地址
     */
    @Override
    public void loadReport(String url, HashMap<String, String> data) {
        // url and data reach the model as given, with no check here.
        dataLogModel.loadReport(url, data, this);
    }

    @Override
    public void loadHeartbeatEvent(String token, GameConfigurationView gameConfigurationView) {
        this.gameConfigurationView = gameConfigurationView;
        // The heartbeat reuses gameConfigurationView, so a heartbeat fired while configuration is
        // loading takes over that view.
        gameConfigurationModel.loadHeartbeatEvent(token, this);
    }

    @Override
    public void loadCheckPopup(String type, ArrayList<String> popupId, GameConfigurationView gameConfigurationView) {
        this.gameConfigurationView = gameConfigurationView;
        // popupId goes to the model as the same list reference. Changes the caller makes
        // afterwards can still affect the request.
        gameConfigurationModel.loadCheckPopup(type, popupId, this);
    }
}
