/*
 * Turns each model-interface call into a request on one of seven SdkHttpClient loaders. Each call
 * first stores the caller's callback in a per-category field inherited from BaseSdkApi, then
 * passes this object to the loader as its listener. The categories are config, login, pay, report,
 * verify and registration; log calls store no callback. A category has only one callback field, so
 * a second request in the same category made before the first is answered replaces the callback
 * the first one stored.
 */
package com.brabevel;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 模型层，请求api结果的处理类
 * {@link BaseSdkApi}
 */
public class RequestDispatcher extends BaseSdkApi implements ConfigModel, ReportModel, RegistrationListener, LoginModel, AccountModel, PayModel, LogModel {
    /**
     * Seven separate SdkHttpClient instances, each held as a different API interface type, and
     * that type limits which requests the field can make.
     */
    public final OrderApi registrationLoader;
    public final AccountApi configLoader;
    public final PaymentApi reportLoader;
    public final ReportApi loginLoader;
    public final ConfigApi verifyLoader;
    public final DeviceApi payLoader;
    public final RealNameApi logLoader;

    /**
     * context goes into the inherited field and is used later to open the local log files.
     */
    public RequestDispatcher(Context context) {
        this.registrationLoader = new SdkHttpClient();
        this.configLoader = new SdkHttpClient();
        this.reportLoader = new SdkHttpClient();
        this.loginLoader = new SdkHttpClient();
        this.verifyLoader = new SdkHttpClient();
        this.payLoader = new SdkHttpClient();
        this.logLoader = new SdkHttpClient();
        this.context = context;
    }

    @Override
    public void loadGameConfiguration(ConfigCallBack callBack) {
        // Shares configCallback with loadConfigItem and loadConfigItems.
        this.configCallback = callBack;
        this.configLoader.loadGameConfiguration(this);
    }

    @Override
    public void accountRegister(String token, String number, LoginResultCallBack callBack) {
        // loginCallback is shared by all eight login-category methods: registration, phone,
        // account, third-party and token login, login codes and password reset.
        this.loginCallback = callBack;
        this.loginLoader.accountRegister(token, number, this);
    }

    @Override
    public void phoneLogin(String token, String number, LoginResultCallBack callBack) {
        this.loginCallback = callBack;
        this.loginLoader.phoneLogin(token, number, this);
    }

    @Override
    public void sendLoginCode(String token, String number, LoginResultCallBack callBack) {
        this.loginCallback = callBack;
        this.loginLoader.sendLoginCode(token, number, this);
    }

    @Override
    public void queryPurchase(String code, String token, String number, PayCallBack callBack) {
        // payCallback is shared by every purchase, order, voucher and channel method here, so the
        // most recent of these calls owns it.
        this.payCallback = callBack;
        this.payLoader.queryPurchase(code, token, number, this);
    }

    @Override
    public void loadGameReport(ReportCallBack callBack) {
        // reportCallback is used only by loadGameReport.
        this.reportCallback = callBack;
        this.reportLoader.loadGameReport(this);
    }

    @Override
    public void sendChangeCode(String token, String number, AccountCallBack callBack) {
        // verifyCallback covers change and bind codes, phone binding, phone change and real-name
        // submission.
        this.verifyCallback = callBack;
        this.verifyLoader.sendChangeCode(token, number, this);
    }

    @Override
    public void thirdPartyLogin(String type, String token, String number, LoginResultCallBack callBack) {
        this.loginCallback = callBack;
        this.loginLoader.thirdPartyLogin(type, token, number, this);
    }

    @Override
    public void reportPurchase(String code, String token, String number, PayCallBack callBack) {
        this.payCallback = callBack;
        this.payLoader.reportPurchase(code, token, number, this);
    }

    @Override
    public void onRegistrationResult(String id, String mail, OrderCallBack callBack) {
        // Stores registrationCallback, which onRegistration also uses, and requests the
        // registration result for the given id and mail.
        this.registrationCallback = callBack;
        this.registrationLoader.loadRegistrationResult(id, mail, this);
    }

    @Override
    public void submitRealName(String channel, String token, String number, AccountCallBack callBack) {
        this.verifyCallback = callBack;
        this.verifyLoader.submitRealName(channel, token, number, this);
    }

    @Override
    public void onRegistration(OrderCallBack callBack) {
        this.registrationCallback = callBack;
        // Requests a random registration, answered through registrationCallback.
        this.registrationLoader.loadRandomRegistration(this);
    }

    @Override
    public void resetPassword(String code, String token, String number, LoginResultCallBack callBack) {
        this.loginCallback = callBack;
        this.loginLoader.resetPassword(code, token, number, this);
    }

    @Override
    public void restorePurchase(String code, String token, String number, PayCallBack callBack) {
        this.payCallback = callBack;
        this.payLoader.restorePurchase(code, token, number, this);
    }

    @Override
    public void tokenLogin(String token, LoginResultCallBack callBack) {
        this.loginCallback = callBack;
        this.loginLoader.tokenLogin(token, this);
    }

    @Override
    public void consumePurchase(String token, String number, String code, PayCallBack callBack) {
        this.payCallback = callBack;
        this.payLoader.consumePurchase(token, number, code, this);
    }

    @Override
    public void accountLogin(String token, String number, LoginResultCallBack callBack) {
        this.loginCallback = callBack;
        this.loginLoader.accountLogin(token, number, this);
    }

    @Override
    public void queryPayResult(String code, PayCallBack callBack) {
        this.payCallback = callBack;
        this.payLoader.queryPayResult(code, this);
    }

    @Override
    public void sendBindCode(String token, String number, AccountCallBack callBack) {
        this.verifyCallback = callBack;
        this.verifyLoader.sendBindCode(token, number, this);
    }

    @Override
    public void sendDeviceLog(String s) {
        this.logLoader.loadDeviceLog(this);
    }

    @Override
    public void bindPhone(String token, String number, String code, AccountCallBack callBack) {
        this.verifyCallback = callBack;
        this.verifyLoader.bindPhone(token, number, code, this);
    }

    @Override
    public void changePhone(String name, String token, String number, String code, String type, AccountCallBack callBack) {
        this.verifyCallback = callBack;
        this.verifyLoader.changePhone(name, token, number, code, type, this);
    }

    @Override
    public void phoneRegister(String type, String token, String number, LoginResultCallBack callBack) {
        this.loginCallback = callBack;
        this.loginLoader.phoneRegister(type, token, number, this);
    }

    @Override
    public void createOrder(String token, String roleId, String roleName, String serverId, String serverName, String goodsId, String goodsName, String price, String cpOrderId, int payType, String extra, PayCallBack callBack) {
        this.payCallback = callBack;
        this.payLoader.createOrder(token, roleId, roleName, serverId, serverName, goodsId, goodsName, price, cpOrderId, payType, extra, this);
    }

    @Override
    public void loadPayChannels(String code, String token, PayCallBack callBack) {
        this.payCallback = callBack;
        // ServerConfig is refreshed before the channel request is sent.
        ServerConfig.getInstance().refresh();
        this.payLoader.loadPayChannels(code, token, this);
    }

    @Override
    public void createOrderWithRole(String token, String roleId, String roleName, String serverId, String serverName, String goodsId, String goodsName, String price, String cpOrderId, int payType, String extra, String currency, String country, PayCallBack callBack) {
        // Same request as createOrder, plus currency and country.
        this.payCallback = callBack;
        this.payLoader.createOrderWithRole(token, roleId, roleName, serverId, serverName, goodsId, goodsName, price, cpOrderId, payType, extra, currency, country, this);
    }

    @Override
    public void payWithVoucher(String token, String orderId, String voucherId, String price, PayCallBack callBack) {
        this.payCallback = callBack;
        // Pays an existing order with a voucher, answered through payCallback.
        this.payLoader.payWithVoucher(token, orderId, voucherId, price, this);
    }

    @Override
    public void queryOrder(String type, PayCallBack callBack) {
        this.payCallback = callBack;
        this.payLoader.queryOrder(type, this);
    }

    @Override
    public void createThirdPartyOrder(String token, String channel, String roleId, String roleName, String serverId, String serverName, String goodsId, String goodsName, String price, String cpOrderId, int payType, String extra, String currency, PayCallBack callBack) {
        // Compared with createOrder, adds a channel after the token and a currency after extra.
        this.payCallback = callBack;
        this.payLoader.createThirdPartyOrder(token, channel, roleId, roleName, serverId, serverName, goodsId, goodsName, price, cpOrderId, payType, extra, currency, this);
    }

    @Override
    public void verifyPurchase(String code, String token, String number, PayCallBack callBack) {
        this.payCallback = callBack;
        this.payLoader.verifyPurchase(code, token, number, this);
    }

    @Override
    public void sendRoleLog(String token, String code, String number, String serverId, String roleName, int level, String extra) {
        // Log requests keep no callback; only this object goes to the loader as listener.
        this.logLoader.sendRoleLog(token, code, number, serverId, roleName, level, extra, this);
    }

    @Override
    public void uploadEventLogs() {
        // Reads the local event log file; an empty file sends nothing, otherwise all its entries
        // go out in one upload.
        LogFile logFileReader = LogFileUtil.open(context, "BRABEVEL_EVENT_LOG.log");
        if (logFileReader.getEntries().size() > 0)
            this.logLoader.uploadEventLogs(logFileReader.getEntries(), this);
    }

    @Override
    public void uploadLevelLogs(int lv) {
        // Works like uploadEventLogs but reads the level log file and sends lv with the entries.
        LogFile logFileReader = LogFileUtil.open(context, "BRABEVEL_Level_LOG.log");
        if (logFileReader.getEntries().size() > 0)
            this.logLoader.uploadLevelLogs(logFileReader.getEntries(), lv, this);
    }

    @Override
    public void sendEvent(String number) {
        this.logLoader.sendEvent(number, this);
    }

    @Override
    public void sendEventParams(String token, HashMap<String, String> params) {
        // Both event senders pass straight through and store no callback.
        this.logLoader.sendEventParams(token, params, this);
    }

    @Override
    public void loadConfigItem(String token, ConfigCallBack callBack) {
        this.configCallback = callBack;
        this.configLoader.loadConfigItem(token, this);
    }

    @Override
    public void loadConfigItems(String code, ArrayList<String> list, ConfigCallBack callBack) {
        // Sends the code and item list; the answer goes through configCallback, like the other
        // config requests.
        this.configCallback = callBack;
        this.configLoader.loadConfigItems(code, list, this);
    }
}
