/*
 * Sends every SDK request to the server through Retrofit calls: game configuration, registration,
 * login, account changes, orders and payment, and data logs. Most methods follow one path. They
 * call detectDomainNameChanges, copy the base parameters from XDataBean into a TreeMap and add
 * their own keys. They then serialize the map to JSON, encrypt it with RSAUtils.publicEncrypt,
 * call reinitialize, build a Call from requestAPI, log its URL and enqueue it. Each reply goes to
 * a RequestCallBack, which gets a number, the caller's listener and a UserDataCallBack whose
 * onSuccess hands the UserDataBean to one listener method. channelOrderVerification,
 * loadBatchLevelLog and loadErrorLog each leave parts of that path out, and maskedLog hides
 * credential and personal fields before a request map is logged.
 */
package com.brabevel.yysdk.model;

import android.util.Log;

import com.brabevel.sdk.utils.LogUtil;
import com.brabevel.yysdk.base.BaseModel;
import com.brabevel.yysdk.bean.ErrorDataBean;
import com.brabevel.yysdk.bean.LevelDataBean;
import com.brabevel.yysdk.bean.UserDataBean;
import com.brabevel.yysdk.bean.XDataBean;
import com.brabevel.yysdk.callback.RequestCallBack;
import com.brabevel.yysdk.callback.UserDataCallBack;
import com.brabevel.yysdk.commons.RequestAPI;
import com.brabevel.yysdk.commons.Urls;
import com.brabevel.yysdk.utils.JsonUtil;
import com.brabevel.yysdk.utils.PhoneParameterUtils;
import com.brabevel.yysdk.utils.RSAUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.SortedMap;
import java.util.TreeMap;

import okhttp3.HttpUrl;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Retrofit;

/**
 * One instance serves all seven model interfaces. requestAPI, detectDomainNameChanges,
 * reinitialize and conversionData are reached through the supertypes, so every method here shares
 * their state.
 */
public class ModelImpl extends BaseModel implements GameConfigurationModel,//游戏配置
        GameReportModel, //配置上报
        RegistrationModel,//注册
        LoginModel,//登录
        AccountInformationModel,//账号信息
        PayModel,//支付
        DataLogModel {//数据日志

    /*******************
     *    游戏配置接口
     */
    @Override
    public void loadGameConfiguration(OnGameConfigurationDetailListener onGameConfigurationDetailListener) {
        //每个接口请求前都要检测域名
        detectDomainNameChanges();

        // The base parameters come from the XDataBean singleton. Nearly every request starts from
        // this map and adds its own keys on top.
        HashMap<String, Object> map = XDataBean.getInstance().getHashMap();

        // Copying into a TreeMap orders the keys alphabetically, so the serialized JSON lists its
        // fields in the same order on every call, whatever order the HashMap had. TreeMap rejects
        // a null key, so a base map holding one makes this copy throw NullPointerException.
        SortedMap<String, Object> sortedMap = new TreeMap<>(map);

        String jsonSortedMap = JsonUtil.serialize(sortedMap);

        // This request adds no keys of its own, and the full JSON is logged without going through
        // maskedLog.
        LogUtil.i("游戏配置 request: " + jsonSortedMap);

        // The RSA-encrypted string is the only value handed to requestAPI. The plain JSON is used
        // only for this encryption and the log line.
        String jsonEncrypt = RSAUtils.publicEncrypt(jsonSortedMap);

        // reinitialize runs after the body is ready and just before requestAPI is read, so the
        // Call is built from whatever state it leaves. Every method that uses requestAPI keeps
        // this order.
        reinitialize();
        Call<ResponseBody> call = requestAPI.getGameConfiguration(jsonEncrypt);

        // call.request() builds the OkHttp request without sending it, only so its URL can be
        // logged. enqueue below is what sends it, asynchronously.
        HttpUrl httpUrl = call.request().url();
        LogUtil.i("游戏配置 url: " + httpUrl.toString());

        // RequestCallBack gets 0 for this request. An anonymous class is used here instead of a
        // lambda because it also has to override onRetry.
        call.enqueue(new RequestCallBack(0, onGameConfigurationDetailListener, new UserDataCallBack() {
            @Override
            public void onSuccess(UserDataBean userDataBean) {
                // This line goes through android.util.Log rather than LogUtil, so it is written
                // before the LogUtil switch below is changed.
                Log.d("BRABEVEL_SDK", "日志: " + (userDataBean.getDebug() == 1 ? "打开" : "关闭"));
                // A server value of 1 turns debugging on, and any other value turns it off.
                LogUtil.setDebug(userDataBean.getDebug() == 1);
                // The local log switch wins over the server. With getDebug() returning 0 and
                // isLogOpen() returning true, debug ends up true.
                if (LogUtil.isLogOpen()) {
                    LogUtil.setDebug(true);
                }
                onGameConfigurationDetailListener.onSuccessGameConfiguration(userDataBean);
            }

            @Override
            public void onRetry() {
                // A retry runs the whole method again: a new domain check, a fresh copy of the
                // base map, new ciphertext and a new Call. This code keeps no attempt count, so
                // how often it reruns depends on when RequestCallBack calls onRetry.
                reinitialize();
                loadGameConfiguration(onGameConfigurationDetailListener);
            }
        }));
    }

    /****************
     *   配置上报接口
     */
    @Override
    public void loadGameReport(OnGameReportDetailListener onGameReportDetailListener) {
        // Same path as loadGameConfiguration: only the base parameters, sorted, logged in plain
        // form, encrypted and sent, with number 1000 for RequestCallBack.
        detectDomainNameChanges();

        HashMap<String, Object> map = XDataBean.getInstance().getHashMap();

        SortedMap<String, Object> sortedMap = new TreeMap<>(map);

        String jsonSortedMap = JsonUtil.serialize(sortedMap);

        LogUtil.i("配置上报 request: " + jsonSortedMap);

        String jsonEncrypt = RSAUtils.publicEncrypt(jsonSortedMap);

        reinitialize();
        Call<ResponseBody> call = requestAPI.getGameReport(jsonEncrypt);

        HttpUrl httpUrl = call.request().url();
        LogUtil.i("配置上报 url: " + httpUrl.toString());

        call.enqueue(new RequestCallBack(1000, onGameReportDetailListener, new UserDataCallBack() {
            @Override
            public void onSuccess(UserDataBean userDataBean) {
                onGameReportDetailListener.onSuccessGameReport(userDataBean);
            }

            // onRetry is overridden with an empty body, so when RequestCallBack asks for a retry
            // nothing happens and no new report is sent.
            @Override
            public void onRetry() {
            }
        }));
    }

    /******************
     *   注册接口
     */

    //普通用户名注册
    @Override
    public void loadOrdinaryRegistration(String username, String password, OnRegistrationDetailListener onRegistrationDetailListener) {
        detectDomainNameChanges();

        // Registration adds name, password and the device IP from PhoneParameterUtils on top of
        // the base map. Each put replaces any base entry with the same key.
        HashMap<String, Object> map = XDataBean.getInstance().getHashMap();
        SortedMap<String, Object> sortedMap = new TreeMap<>(map);
        sortedMap.put("name", username);
        sortedMap.put("password", password);
        sortedMap.put("ip", PhoneParameterUtils.getInstance().getIp());

        // No request log is written in this method, so the password never reaches LogUtil. Only
        // the URL is logged.
        String jsonSortedMap = JsonUtil.serialize(sortedMap);

        String jsonEncrypt = RSAUtils.publicEncrypt(jsonSortedMap);

        reinitialize();
        Call<ResponseBody> call = requestAPI.getOrdinaryRegisterAnAccount(jsonEncrypt);

        HttpUrl httpUrl = call.request().url();
        LogUtil.i("普通用户注册 url: " + httpUrl.toString());

        // The lambda becomes the UserDataCallBack's onSuccess. onRetry keeps the body the
        // interface gives it, because a lambda cannot override it.
        call.enqueue(new RequestCallBack(1001, onRegistrationDetailListener, userDataBean -> onRegistrationDetailListener.onSuccessOrdinaryRegisterAnAccount(userDataBean)));
    }

    //随机用户注册
    @Override
    public void loadRandomRegistration(OnRegistrationDetailListener onRegistrationDetailListener) {
        detectDomainNameChanges();

        HashMap<String, Object> map = XDataBean.getInstance().getHashMap();
        SortedMap<String, Object> sortedMap = new TreeMap<>(map);
        // Random registration sends no name or password, only the IP. That is why its full JSON is
        // logged below without masking.
        sortedMap.put("ip", PhoneParameterUtils.getInstance().getIp());

        String jsonSortedMap = JsonUtil.serialize(sortedMap);

        LogUtil.i("随机用户注册 request : " + jsonSortedMap);

        String jsonEncrypt = RSAUtils.publicEncrypt(jsonSortedMap);

        reinitialize();
        Call<ResponseBody> call = requestAPI.getRandomRegistration(jsonEncrypt);

        HttpUrl httpUrl = call.request().url();
        LogUtil.i("随机用户注册 url: " + httpUrl.toString());

        call.enqueue(new RequestCallBack(1002, onRegistrationDetailListener, userDataBean -> onRegistrationDetailListener.onSuccessRandomRegistration(userDataBean)));
    }

    /****************
     * 登录接口
     */

    //普通用户名 登录
    @Override
    public void loadOrdinaryLogin(String username, String password, OnLoginDetailListener onLoginDetailListener) {
        detectDomainNameChanges();

        HashMap<String, Object> map = XDataBean.getInstance().getHashMap();
        SortedMap<String, Object> sortedMap = new TreeMap<>(map);
        // Login credentials use the same name and password keys as registration. Like
        // registration, this method logs only the URL, never the request JSON.
        sortedMap.put("name", username);
        sortedMap.put("password", password);

        String jsonSortedMap = JsonUtil.serialize(sortedMap);

        String jsonEncrypt = RSAUtils.publicEncrypt(jsonSortedMap);

        reinitialize();
        Call<ResponseBody> call = requestAPI.getOrdinaryLogin(jsonEncrypt);

        HttpUrl httpUrl = call.request().url();
        LogUtil.i("普通登录 url: " + httpUrl.toString());

        call.enqueue(new RequestCallBack(2001, onLoginDetailListener, userDataBean -> onLoginDetailListener.onSuccessOrdinaryLogin(userDataBean)));
    }

    //token 登录
    @Override
    public void loadTokenLogin(String token, OnLoginDetailListener onLoginDetailListener) {
        detectDomainNameChanges();

        HashMap<String, Object> map = XDataBean.getInstance().getHashMap();
        SortedMap<String, Object> sortedMap = new TreeMap<>(map);
        // The token goes under access_token, which maskedLog shows as *** in the log line below.
        sortedMap.put("access_token", token);

        String jsonSortedMap = JsonUtil.serialize(sortedMap);

        // maskedLog works on a copy after serialization has already happened, so the JSON that is
        // encrypted still holds the real token.
        LogUtil.i("token登录 request : " + maskedLog(sortedMap));

        String jsonEncrypt = RSAUtils.publicEncrypt(jsonSortedMap);

        reinitialize();
        Call<ResponseBody> call = requestAPI.getTokenLogin(jsonEncrypt);

        HttpUrl httpUrl = call.request().url();
        LogUtil.i("token登录 url: " + httpUrl.toString());

        call.enqueue(new RequestCallBack(2005, onLoginDetailListener, userDataBean -> onLoginDetailListener.onSuccessTokenLogin(userDataBean)));
    }

    //手机验证码 登录
    @Override
    public void loadPhoneLogin(String phone, String authCode, OnLoginDetailListener onLoginDetailListener) {
        detectDomainNameChanges();

        HashMap<String, Object> map = XDataBean.getInstance().getHashMap();
        SortedMap<String, Object> sortedMap = new TreeMap<>(map);
        // mobile and code are both on maskedLog's list. The verification code therefore appears
        // only inside the encrypted body, never in the log.
        sortedMap.put("mobile", phone);
        sortedMap.put("code", authCode);

        String jsonSortedMap = JsonUtil.serialize(sortedMap);

        LogUtil.i("手机验证码登录 request : " + maskedLog(sortedMap));

        String jsonEncrypt = RSAUtils.publicEncrypt(jsonSortedMap);

        reinitialize();
        Call<ResponseBody> call = requestAPI.getPhoneVerificationCodeLogin(jsonEncrypt);

        HttpUrl httpUrl = call.request().url();
        LogUtil.i("手机验证码登录 url: " + httpUrl.toString());

        call.enqueue(new RequestCallBack(2002, onLoginDetailListener, userDataBean -> onLoginDetailListener.onSuccessPhoneLogin(userDataBean)));
    }

    //获取手机号 接口
    @Override
    public void loadMobileAuthLogin(String token, String carrier, OnLoginDetailListener onLoginDetailListener) {
        detectDomainNameChanges();

        HashMap<String, Object> map = XDataBean.getInstance().getHashMap();
        SortedMap<String, Object> sortedMap = new TreeMap<>(map);
        // token is masked in the log but carrier is not, so the carrier value shows as given.
        sortedMap.put("token", token);
        sortedMap.put("carrier", carrier);

        String jsonSortedMap = JsonUtil.serialize(sortedMap);

        LogUtil.i("获取手机号 request : " + maskedLog(sortedMap));

        String jsonEncrypt = RSAUtils.publicEncrypt(jsonSortedMap);

        reinitialize();
        Call<ResponseBody> call = requestAPI.getMobileAuthLogin(jsonEncrypt);

        HttpUrl httpUrl = call.request().url();
        LogUtil.i("获取手机号 url: " + httpUrl.toString());

        call.enqueue(new RequestCallBack(2007, onLoginDetailListener, userDataBean -> onLoginDetailListener.onSuccessMobileAuthLogin(userDataBean)));
    }


    /**
     * 获取验证码接口
     *
     * @param phone                 手机号码
     * @param type                  验证码类型
     * @param onLoginDetailListener 回调
     */
    @Override
    public void loadGetSMSCode(String phone, String type, OnLoginDetailListener onLoginDetailListener) {
        detectDomainNameChanges();

        HashMap<String, Object> map = XDataBean.getInstance().getHashMap();
        SortedMap<String, Object> sortedMap = new TreeMap<>(map);
        sortedMap.put("mobile", phone);
        // type is not on maskedLog's list and is logged as passed.
        sortedMap.put("type", type);

        String jsonSortedMap = JsonUtil.serialize(sortedMap);

        LogUtil.i("获取验证码 request : " + maskedLog(sortedMap));

        String jsonEncrypt = RSAUtils.publicEncrypt(jsonSortedMap);

        reinitialize();
        Call<ResponseBody> call = requestAPI.getSMSCode(jsonEncrypt);

        HttpUrl httpUrl = call.request().url();
        LogUtil.i("获取验证码 url: " + httpUrl.toString());

        // The success callback has an empty body, so a successful request calls no listener method
        // from here. The listener is still handed to RequestCallBack along with 2003.
        call.enqueue(new RequestCallBack(2003, onLoginDetailListener, userDataBean -> {
        }));
    }

    //第三方登录 接口
    @Override
    public void loadThirdPartyLogin(String code, String state, String oauth, OnLoginDetailListener onLoginDetailListener) {
        detectDomainNameChanges();

        HashMap<String, Object> map = XDataBean.getInstance().getHashMap();
        SortedMap<String, Object> sortedMap = new TreeMap<>(map);
        // In the log line, code and state are masked but oauth is not.
        sortedMap.put("code", code);
        sortedMap.put("state", state);
        sortedMap.put("oauth", oauth);

        String jsonSortedMap = JsonUtil.serialize(sortedMap);

        LogUtil.i("第三方登录 request : " + maskedLog(sortedMap));

        String jsonEncrypt = RSAUtils.publicEncrypt(jsonSortedMap);

        reinitialize();
        Call<ResponseBody> call = requestAPI.getThirdPartyLogin(jsonEncrypt);

        HttpUrl httpUrl = call.request().url();
        LogUtil.i("第三方登录 url: " + httpUrl.toString());

        call.enqueue(new RequestCallBack(2004, onLoginDetailListener, userDataBean -> onLoginDetailListener.onSuccessThirdPartyLogin(userDataBean)));
    }

    /***********************
     * 账号信息相关
     */
    @Override
    //修改密码
    public void changePassword(String token, String password, OnAccountInformationDetailListener onAccountInformationDetailListener) {
        detectDomainNameChanges();

        HashMap<String, Object> map = XDataBean.getInstance().getHashMap();
        SortedMap<String, Object> sortedMap = new TreeMap<>(map);
        // Sends the token as access_token plus the new password. The request JSON is never logged,
        // only the URL.
        sortedMap.put("access_token", token);
        sortedMap.put("password", password);

        String jsonSortedMap = JsonUtil.serialize(sortedMap);

        String jsonEncrypt = RSAUtils.publicEncrypt(jsonSortedMap);

        reinitialize();
        Call<ResponseBody> call = requestAPI.getChangePassword(jsonEncrypt);

        HttpUrl httpUrl = call.request().url();
        LogUtil.i("修改密码 url: " + httpUrl.toString());

        call.enqueue(new RequestCallBack(3001, onAccountInformationDetailListener, userDataBean -> onAccountInformationDetailListener.onSuccessChangePassword(userDataBean)));
    }

    /**
     * 忘记密码
     *
     * @param phone                 手机号
     * @param password              新密码
     * @param code                  验证码
     * @param onLoginDetailListener 回调
     */
    @Override
    public void forgetPassword(String phone, String password, String code, OnLoginDetailListener onLoginDetailListener) {
        detectDomainNameChanges();

        HashMap<String, Object> map = XDataBean.getInstance().getHashMap();
        SortedMap<String, Object> sortedMap = new TreeMap<>(map);
        // A phone-based reset: it sends mobile, the new password and the verification code. Unlike
        // changePassword, no access_token is sent.
        sortedMap.put("mobile", phone);
        sortedMap.put("password", password);
        sortedMap.put("code", code);

        String jsonSortedMap = JsonUtil.serialize(sortedMap);

        String jsonEncrypt = RSAUtils.publicEncrypt(jsonSortedMap);

        reinitialize();
        Call<ResponseBody> call = requestAPI.getForgetPassword(jsonEncrypt);

        HttpUrl httpUrl = call.request().url();
        LogUtil.i("忘记密码 url: " + httpUrl.toString());
        LogUtil.i(httpUrl.toString());
        // The result goes to the login listener, not the account listener, with number 3002.
        call.enqueue(new RequestCallBack(3002, onLoginDetailListener, userDataBean -> onLoginDetailListener.onSuccessForgetPassword(userDataBean)));
    }

    /**
     * 渠道SDK 的登录流程
     *
     * @param channelId             平台标识
     * @param channelSonId          渠道标识
     * @param json                  渠道SDK 的登录data
     * @param onLoginDetailListener 回调
     */
    @Override
    public void loadChannelLogin(String channelId, String channelSonId, String json, OnLoginDetailListener onLoginDetailListener) {
        detectDomainNameChanges();

        HashMap<String, Object> map = XDataBean.getInstance().getHashMap();
        SortedMap<String, Object> sortedMap = new TreeMap<>(map);
        // channelCreateOrder uses the same channel keys.
        sortedMap.put("channel_id", channelId);        //平台标识
        sortedMap.put("channel_son_id", channelSonId); //渠道标识
        // data carries the channel SDK's login payload as a single string. It appears as *** in
        // the log because data is on maskedLog's list.
        sortedMap.put("data", json); //渠道要的 登录data

        String jsonSortedMap = JsonUtil.serialize(sortedMap);

        LogUtil.i("渠道SDK登录 request : " + maskedLog(sortedMap));

        String jsonEncrypt = RSAUtils.publicEncrypt(jsonSortedMap);

        reinitialize();
        Call<ResponseBody> call = requestAPI.getChannelLogin(jsonEncrypt);

        HttpUrl httpUrl = call.request().url();
        LogUtil.i("渠道SDK登录 url: " + httpUrl.toString());

        call.enqueue(new RequestCallBack(2006, onLoginDetailListener, userDataBean -> onLoginDetailListener.onSuccessChannelLogin(userDataBean)));
    }

    /**
     * 实名注册接口
     *
     * @param token                              用户 token
     * @param cardId                             身份证号
     * @param name                               名字
     * @param onAccountInformationDetailListener 回调
     */
    @Override
    public void realName(String token, String cardId, String name, OnAccountInformationDetailListener onAccountInformationDetailListener) {
        detectDomainNameChanges();

        HashMap<String, Object> map = XDataBean.getInstance().getHashMap();
        SortedMap<String, Object> sortedMap = new TreeMap<>(map);
        // idcard and real_name are masked in the log line, as is access_token.
        sortedMap.put("access_token", token);
        sortedMap.put("idcard", cardId);
        sortedMap.put("real_name", name);

        String jsonSortedMap = JsonUtil.serialize(sortedMap);

        LogUtil.i("实名 request : " + maskedLog(sortedMap));

        String jsonEncrypt = RSAUtils.publicEncrypt(jsonSortedMap);

        reinitialize();
        Call<ResponseBody> call = requestAPI.getRealName(jsonEncrypt);

        HttpUrl httpUrl = call.request().url();
        LogUtil.i("实名 url: " + httpUrl.toString());

        call.enqueue(new RequestCallBack(3003, onAccountInformationDetailListener, userDataBean -> onAccountInformationDetailListener.onSuccessRealName(userDataBean)));
    }

    /**
     * Checks real-name status for either a payment or a login. The type string decides both the
     * number sent to RequestCallBack and the value passed back to the listener.
     */
    @Override
    public void checkRealName(String token, String type, OnAccountInformationDetailListener onAccountInformationDetailListener) {
        detectDomainNameChanges();

        HashMap<String, Object> map = XDataBean.getInstance().getHashMap();
        SortedMap<String, Object> sortedMap = new TreeMap<>(map);
        sortedMap.put("access_token", token);
        // type is sent in the body and is also captured by the lambda below.
        sortedMap.put("type", type);

        String jsonSortedMap = JsonUtil.serialize(sortedMap);

        LogUtil.i("检查实名 request: " + maskedLog(sortedMap));

        String jsonEncrypt = RSAUtils.publicEncrypt(jsonSortedMap);

        reinitialize();
        Call<ResponseBody> call = requestAPI.getCheckRealName(jsonEncrypt);

        HttpUrl httpUrl = call.request().url();
        LogUtil.i("检查实名 url: " + httpUrl.toString());

        // type is passed back to the listener so it can tell which check this result belongs to;
        // a failed login check (3007) logs in, a failed pay check (3005) goes on to the order.
        call.enqueue(new RequestCallBack("pay".equals(type) ? 3005 : 3007, onAccountInformationDetailListener, userDataBean -> onAccountInformationDetailListener.onSuccessCheckRealName(userDataBean, type)));
    }

    /**
     * bindPhone, changePhoneKey and changePhone all send access_token, mobile and code. None of
     * the three logs its request JSON.
     */
    @Override
    public void bindPhone(String token, String phone, String authCode, OnAccountInformationDetailListener onAccountInformationDetailListener) {
        detectDomainNameChanges();

        HashMap<String, Object> map = XDataBean.getInstance().getHashMap();
        SortedMap<String, Object> sortedMap = new TreeMap<>(map);
        sortedMap.put("access_token", token);
        sortedMap.put("mobile", phone);
        sortedMap.put("code", authCode);

        String jsonSortedMap = JsonUtil.serialize(sortedMap);

        String jsonEncrypt = RSAUtils.publicEncrypt(jsonSortedMap);

        reinitialize();
        Call<ResponseBody> call = requestAPI.getBindPhone(jsonEncrypt);

        HttpUrl httpUrl = call.request().url();
        LogUtil.i("绑定手机 url: " + httpUrl.toString());
        call.enqueue(new RequestCallBack(3004, onAccountInformationDetailListener, userDataBean -> onAccountInformationDetailListener.onSuccessBindPhone(userDataBean)));
    }

    /**
     * The same three fields as bindPhone go to getChangePhoneKey. Its number 3006 is shared with
     * changePhone.
     */
    @Override
    public void changePhoneKey(String token, String phone, String authCode, OnAccountInformationDetailListener onAccountInformationDetailListener) {
        detectDomainNameChanges();

        HashMap<String, Object> map = XDataBean.getInstance().getHashMap();
        SortedMap<String, Object> sortedMap = new TreeMap<>(map);
        sortedMap.put("access_token", token);
        sortedMap.put("mobile", phone);
        sortedMap.put("code", authCode);

        String jsonSortedMap = JsonUtil.serialize(sortedMap);

        String jsonEncrypt = RSAUtils.publicEncrypt(jsonSortedMap);

        reinitialize();
        Call<ResponseBody> call = requestAPI.getChangePhoneKey(jsonEncrypt);

        HttpUrl httpUrl = call.request().url();
        LogUtil.i("请求换绑手机密钥 url: " + httpUrl.toString());
        call.enqueue(new RequestCallBack(3006, onAccountInformationDetailListener, userDataBean -> onAccountInformationDetailListener.onSuccessChangePhoneKey(userDataBean)));
    }

    @Override
    public void changePhone(String token, String phone, String authCode, String keyCode, String oldPhone, OnAccountInformationDetailListener onAccountInformationDetailListener) {
        detectDomainNameChanges();

        HashMap<String, Object> map = XDataBean.getInstance().getHashMap();
        SortedMap<String, Object> sortedMap = new TreeMap<>(map);
        sortedMap.put("access_token", token);
        sortedMap.put("mobile", phone);
        sortedMap.put("code", authCode);
        // unique_code carries keyCode and old_mobile carries oldPhone. Both are on maskedLog's
        // list, although this method logs only the URL.
        sortedMap.put("unique_code", keyCode);
        sortedMap.put("old_mobile", oldPhone);

        String jsonSortedMap = JsonUtil.serialize(sortedMap);

        String jsonEncrypt = RSAUtils.publicEncrypt(jsonSortedMap);

        reinitialize();
        Call<ResponseBody> call = requestAPI.getChangePhone(jsonEncrypt);

        HttpUrl httpUrl = call.request().url();
        LogUtil.i("换绑手机 url: " + httpUrl.toString());
        // Both steps of the phone change pass 3006 to RequestCallBack; only the listener method
        // differs.
        call.enqueue(new RequestCallBack(3006, onAccountInformationDetailListener, userDataBean -> onAccountInformationDetailListener.onSuccessChangePhone(userDataBean)));
    }

    /****************************
     * 支付相关
     */
    @Override
    public void createOrder(String token, String orderId, String money, String goodsCode, String goodsName, String roleId, String roleName, String serverId, String serverName, int roleLevel, String extra, OnPayDetailListener onPayDetailListener) {
        detectDomainNameChanges();

        HashMap<String, Object> map = XDataBean.getInstance().getHashMap();
        SortedMap<String, Object> sortedMap = new TreeMap<>(map);

        // The caller's order data is mapped to server keys: orderId becomes cp_order_id, money
        // becomes amount, goodsCode becomes goods_id and extra becomes extend_params.
        sortedMap.put("access_token", token);
        sortedMap.put("cp_order_id", orderId);
        sortedMap.put("amount", money);
        sortedMap.put("goods_id", goodsCode);
        sortedMap.put("goods_name", goodsName);
        sortedMap.put("role_id", roleId);
        sortedMap.put("role_name", roleName);
        sortedMap.put("server_id", serverId);
        sortedMap.put("server_name", serverName);
        // roleLevel goes into the map as a boxed Integer, while the fields around it are Strings.
        sortedMap.put("level", roleLevel);
        sortedMap.put("extend_params", extra);

        String jsonSortedMap = JsonUtil.serialize(sortedMap);

        // Of the keys added here, only access_token is masked. Order, goods, role and server
        // fields appear in the log as given.
        LogUtil.i("创建订单 request : " + maskedLog(sortedMap));

        String jsonEncrypt = RSAUtils.publicEncrypt(jsonSortedMap);

        reinitialize();
        Call<ResponseBody> call = requestAPI.getCreateOrder(jsonEncrypt);

        HttpUrl httpUrl = call.request().url();
        LogUtil.i("创建订单 url: " + httpUrl.toString());

        // This anonymous class overrides only onSuccess, so it behaves like the lambdas elsewhere
        // and onRetry keeps the interface's body.
        call.enqueue(new RequestCallBack(4002, onPayDetailListener, new UserDataCallBack() {
            @Override
            public void onSuccess(UserDataBean userDataBean) {
                onPayDetailListener.onSuccessCreateOrder(userDataBean);
            }
        }));
    }

    @Override
    public void pullUpPayment(String token, String orderId, String payCode, OnPayDetailListener onPayDetailListener) {
        detectDomainNameChanges();

        HashMap<String, Object> map = XDataBean.getInstance().getHashMap();
        SortedMap<String, Object> sortedMap = new TreeMap<>(map);
        sortedMap.put("access_token", token);
        sortedMap.put("order_id", orderId);
        // payCode goes under pay_type. RequestCallBack gets the same 4002 here as in createOrder,
        // qrCodePullUpPayment and platformCurrencyPayment.
        sortedMap.put("pay_type", payCode);

        String jsonSortedMap = JsonUtil.serialize(sortedMap);

        LogUtil.i("拉起支付页面 request : " + maskedLog(sortedMap));

        String jsonEncrypt = RSAUtils.publicEncrypt(jsonSortedMap);

        reinitialize();
        Call<ResponseBody> call = requestAPI.getPullUpPayment(jsonEncrypt);

        HttpUrl httpUrl = call.request().url();
        LogUtil.i("拉起支付页面 url: " + httpUrl.toString());

        call.enqueue(new RequestCallBack(4002, onPayDetailListener, userDataBean -> onPayDetailListener.onSuccessPullUpPayment(userDataBean)));
    }

    @Override
    public void qrCodePullUpPayment(String token, String orderId, String payType, OnPayDetailListener onPayDetailListener) {
        detectDomainNameChanges();

        HashMap<String, Object> map = XDataBean.getInstance().getHashMap();
        SortedMap<String, Object> sortedMap = new TreeMap<>(map);
        sortedMap.put("access_token", token);
        sortedMap.put("order_id", orderId);
        // The QR variant sends its type under pay_code_type instead of pay_type.
        sortedMap.put("pay_code_type", payType);

        String jsonSortedMap = JsonUtil.serialize(sortedMap);

        LogUtil.i("拉起二维码支付页面 request : " + maskedLog(sortedMap));

        String jsonEncrypt = RSAUtils.publicEncrypt(jsonSortedMap);

        reinitialize();
        Call<ResponseBody> call = requestAPI.getQRCodePullUpPayment(jsonEncrypt);

        HttpUrl httpUrl = call.request().url();
        LogUtil.i("拉起二维码支付页面 url: " + httpUrl.toString());

        call.enqueue(new RequestCallBack(4002, onPayDetailListener, userDataBean -> onPayDetailListener.onSuccessQRCodePullUpPayment(userDataBean)));
    }

    @Override
    public void platformCurrencyPayment(String token, String orderId, String gold, OnPayDetailListener onPayDetailListener) {
        detectDomainNameChanges();

        HashMap<String, Object> map = XDataBean.getInstance().getHashMap();
        SortedMap<String, Object> sortedMap = new TreeMap<>(map);
        sortedMap.put("access_token", token);
        sortedMap.put("order_id", orderId);
        // The gold argument is sent under pay_type, the key pullUpPayment uses for payCode. Only
        // the endpoint called differs.
        sortedMap.put("pay_type", gold);

        String jsonSortedMap = JsonUtil.serialize(sortedMap);

        LogUtil.i("平台币支付 request : " + maskedLog(sortedMap));

        String jsonEncrypt = RSAUtils.publicEncrypt(jsonSortedMap);

        reinitialize();
        Call<ResponseBody> call = requestAPI.getPlatformCurrencyPayment(jsonEncrypt);

        HttpUrl httpUrl = call.request().url();
        LogUtil.i("平台币支付 url: " + httpUrl.toString());
        LogUtil.i(httpUrl.toString());
        call.enqueue(new RequestCallBack(4002, onPayDetailListener, userDataBean -> onPayDetailListener.onSuccessPlatformCurrencyPayment(userDataBean)));
    }

    @Override
    public void checkingOrder(String token, String orderId, OnPayDetailListener onPayDetailListener) {
        detectDomainNameChanges();

        HashMap<String, Object> map = XDataBean.getInstance().getHashMap();
        SortedMap<String, Object> sortedMap = new TreeMap<>(map);
        sortedMap.put("access_token", token);
        sortedMap.put("order_id", orderId);

        String jsonSortedMap = JsonUtil.serialize(sortedMap);

        LogUtil.i("查询订单: " + maskedLog(sortedMap));

        String jsonEncrypt = RSAUtils.publicEncrypt(jsonSortedMap);

        reinitialize();
        Call<ResponseBody> call = requestAPI.getCheckingOrder(jsonEncrypt);

        HttpUrl httpUrl = call.request().url();
        LogUtil.i("查询订单：" + httpUrl.toString());

        // On success, the bean's toString is logged before onSuccessCheckingOrder is called. The
        // number passed to RequestCallBack is 4001.
        call.enqueue(new RequestCallBack(4001, onPayDetailListener, userDataBean -> {
            LogUtil.i("查询订单请求成功：" + userDataBean.toString());
            onPayDetailListener.onSuccessCheckingOrder(userDataBean);
        }));
    }


    @Override
    public void channelCreateOrder(String token, String orderId, String money, String goodsCode, String goodsName, String roleId, String roleName, String serverId, String serverName, int roleLevel, String extra, String channelId, String channelSonId, OnPayDetailListener onPayDetailListener) {
        detectDomainNameChanges();

        HashMap<String, Object> map = XDataBean.getInstance().getHashMap();
        SortedMap<String, Object> sortedMap = new TreeMap<>(map);
        // Uses the same keys as createOrder plus channel_id and channel_son_id, and sends them to
        // getChannelCreateOrder with number 4003.
        sortedMap.put("access_token", token);
        sortedMap.put("cp_order_id", orderId);
        sortedMap.put("amount", money);
        sortedMap.put("goods_id", goodsCode);
        sortedMap.put("goods_name", goodsName);
        sortedMap.put("role_id", roleId);
        sortedMap.put("role_name", roleName);
        sortedMap.put("server_id", serverId);
        sortedMap.put("server_name", serverName);
        sortedMap.put("level", roleLevel);
        sortedMap.put("extend_params", extra);
        sortedMap.put("channel_id", channelId);
        sortedMap.put("channel_son_id", channelSonId);

        String jsonSortedMap = JsonUtil.serialize(sortedMap);

        LogUtil.i("渠道SDK创建订单 request : " + maskedLog(sortedMap));

        String jsonEncrypt = RSAUtils.publicEncrypt(jsonSortedMap);

        reinitialize();
        Call<ResponseBody> call = requestAPI.getChannelCreateOrder(jsonEncrypt);

        HttpUrl httpUrl = call.request().url();
        LogUtil.i("渠道SDK创建订单：" + httpUrl.toString());

        call.enqueue(new RequestCallBack(4003, onPayDetailListener, userDataBean -> onPayDetailListener.onSuccessChannelCreateOrder(userDataBean)));
    }

    @Override
    public void channelOrderVerification(String channelId, String channelSonId, String json, String orderId, OnPayDetailListener onPayDetailListener) {
        XDataBean.getInstance().getHashMap();
        // The body starts from an empty TreeMap, so only the four keys below are sent, without the
        // base parameters. This method also skips detectDomainNameChanges, JSON serialization and
        // RSA encryption: the map is passed to Retrofit as it is.
        SortedMap<String, Object> sortedMap = new TreeMap<>();
        sortedMap.put("channel_id", channelId);
        sortedMap.put("channel_son_id", channelSonId);
        sortedMap.put("data", json);
        sortedMap.put("order_id", orderId);

        // reinitialize still runs here, but the Call below comes from a separate Retrofit
        // instance, not from requestAPI.
        reinitialize();

        // A new Retrofit is built on every call, with SERVER_ADDRESS_V1 as its base URL. Retrofit
        // requires that base URL to end in '/'. No converter factory is added, so only Retrofit's
        // built-in converters are available; these handle the ResponseBody result.
        Retrofit retrofitV1 = new Retrofit.Builder()
                .baseUrl(Urls.getInstance().SERVER_ADDRESS_V1)
                .build();
        // The relative path is "/" + channelSonId + "/" + vest id. For example, channelSonId "abc"
        // and vest id "7" give "/abc/7" resolved against SERVER_ADDRESS_V1.
        Call<ResponseBody> call = retrofitV1.create(RequestAPI.class).getChannelOrderVerification("/" + channelSonId + "/" + PhoneParameterUtils.getInstance().getVestId(), sortedMap);

        // The result goes to onSuccessChannelOrderVerification with number 4004.
        call.enqueue(new RequestCallBack(4004, onPayDetailListener, userDataBean -> onPayDetailListener.onSuccessChannelOrderVerification(userDataBean)));
    }

    @Override
    public void channelPayConfig(String token, OnPayDetailListener onPayDetailListener) {
        detectDomainNameChanges();

        HashMap<String, Object> map = XDataBean.getInstance().getHashMap();
        SortedMap<String, Object> sortedMap = new TreeMap<>(map);
        // Only access_token is added. The request JSON is not logged, only the URL.
        sortedMap.put("access_token", token);

        String jsonSortedMap = JsonUtil.serialize(sortedMap);
        String jsonEncrypt = RSAUtils.publicEncrypt(jsonSortedMap);

        reinitialize();
        Call<ResponseBody> call = requestAPI.getChannelPayConfig(jsonEncrypt);

        HttpUrl httpUrl = call.request().url();
        LogUtil.i("支付配置接口 用于渠道是否切支付：" + httpUrl.toString());

        call.enqueue(new RequestCallBack(4008, onPayDetailListener, userDataBean -> onPayDetailListener.onSuccessChannelPayConfig(userDataBean)));
    }

    /******************
     * 广告订单
     */
    @Override
    public void adPayOrder(String token, OnPayDetailListener onPayDetailListener) {
        detectDomainNameChanges();

        HashMap<String, Object> map = XDataBean.getInstance().getHashMap();
        SortedMap<String, Object> sortedMap = new TreeMap<>(map);
        // Asks for an ad order with just the token and the base parameters, using number 4005.
        sortedMap.put("access_token", token);

        String jsonSortedMap = JsonUtil.serialize(sortedMap);

        LogUtil.i("临时广告订单 request : " + maskedLog(sortedMap));

        String jsonEncrypt = RSAUtils.publicEncrypt(jsonSortedMap);

        reinitialize();
        Call<ResponseBody> call = requestAPI.getADPayOrder(jsonEncrypt);

        HttpUrl httpUrl = call.request().url();
        LogUtil.i("临时广告订单：" + httpUrl.toString());

        call.enqueue(new RequestCallBack(4005, onPayDetailListener, userDataBean -> onPayDetailListener.onSuccessADPayOrder(userDataBean)));
    }

    @Override
    public void adPayOrderUpdate(String token, String appID, String cpUid, String cpOrderId, String goodsCode, String goodsName, String roleId, String roleName, String serverId, String serverName, int roleLevel, String extra, String orderId, OnPayDetailListener onPayDetailListener) {
        detectDomainNameChanges();

        HashMap<String, Object> map = XDataBean.getInstance().getHashMap();
        SortedMap<String, Object> sortedMap = new TreeMap<>(map);
        sortedMap.put("access_token", token);

        // The server's order id goes under order_id and the game's own id under cp_order_id.
        // Goods, role and server fields use createOrder's keys, and no amount is sent.
        sortedMap.put("order_id", orderId);
        sortedMap.put("cp_order_id", cpOrderId);
        sortedMap.put("cp_uid", cpUid);

        sortedMap.put("goods_id", goodsCode);
        sortedMap.put("goods_name", goodsName);
        sortedMap.put("role_id", roleId);
        sortedMap.put("role_name", roleName);
        sortedMap.put("server_id", serverId);
        sortedMap.put("server_name", serverName);
        sortedMap.put("level", roleLevel);
        sortedMap.put("extend_params", extra);

        String jsonSortedMap = JsonUtil.serialize(sortedMap);

        LogUtil.i("广告订单更新 request : " + maskedLog(sortedMap));

        String jsonEncrypt = RSAUtils.publicEncrypt(jsonSortedMap);

        reinitialize();
        Call<ResponseBody> call = requestAPI.getADPayOrderUpdate(jsonEncrypt);

        HttpUrl httpUrl = call.request().url();
        LogUtil.i("广告订单更新：" + httpUrl.toString());

        call.enqueue(new RequestCallBack(4006, onPayDetailListener, userDataBean -> {
            LogUtil.i("广告订单更新 respond：" + userDataBean.toString());
            onPayDetailListener.onSuccessADPayOrderUpdate(userDataBean);
        }));
    }

    @Override
    public void adPayOrderUpdateAppId(String token, String orderId, String json, OnPayDetailListener onPayDetailListener) {
        detectDomainNameChanges();

        HashMap<String, Object> map = XDataBean.getInstance().getHashMap();
        SortedMap<String, Object> sortedMap = new TreeMap<>(map);
        sortedMap.put("access_token", token);
        sortedMap.put("order_id", orderId);
        // json is sent under data, which maskedLog hides in the log line.
        sortedMap.put("data", json);

        String jsonSortedMap = JsonUtil.serialize(sortedMap);

        LogUtil.i("广告信息上传 request : " + maskedLog(sortedMap));

        String jsonEncrypt = RSAUtils.publicEncrypt(jsonSortedMap);

        reinitialize();
        Call<ResponseBody> call = requestAPI.getADPayOrderUpdateAppId(jsonEncrypt);

        HttpUrl httpUrl = call.request().url();
        LogUtil.i("广告信息上传：" + httpUrl.toString());

        // This pay-listener request passes 5005 to RequestCallBack. On success, the bean is logged
        // and then handed to onSuccessADPayOrderUpdateAppId.
        call.enqueue(new RequestCallBack(5005, onPayDetailListener, new UserDataCallBack() {
            @Override
            public void onSuccess(UserDataBean userDataBean) {
                LogUtil.i("广告信息上传 respond：" + userDataBean.toString());
                onPayDetailListener.onSuccessADPayOrderUpdateAppId(userDataBean);
            }
        }));
    }

    @Override
    public void adPayOrderSDKNotify(String token, String appID, String orderId, OnPayDetailListener onPayDetailListener) {
        detectDomainNameChanges();

        HashMap<String, Object> map = XDataBean.getInstance().getHashMap();
        SortedMap<String, Object> sortedMap = new TreeMap<>(map);
        sortedMap.put("access_token", token);
        sortedMap.put("order_id", orderId);
        // appID is sent under the lowercase key appid.
        sortedMap.put("appid", appID);

        String jsonSortedMap = JsonUtil.serialize(sortedMap);

        LogUtil.i("广告订单掉道具 request : " + maskedLog(sortedMap));

        String jsonEncrypt = RSAUtils.publicEncrypt(jsonSortedMap);

        reinitialize();
        Call<ResponseBody> call = requestAPI.getADPaySDKNotify(jsonEncrypt);

        HttpUrl httpUrl = call.request().url();
        LogUtil.i("广告订单掉道具：" + httpUrl.toString());

        call.enqueue(new RequestCallBack(4007, onPayDetailListener, userDataBean -> onPayDetailListener.onSuccessADPaySDKNotify(userDataBean)));
    }

    /**************
     * 数据 日志
     */

    @Override
    public void loadLevelLog(String token, String roleId, String roleName, String serverId, String serverName, int roleLevel, OnDataLogDetailListener onDataLogDetailListener) {
        detectDomainNameChanges();

        HashMap<String, Object> map = XDataBean.getInstance().getHashMap();
        SortedMap<String, Object> sortedMap = new TreeMap<>(map);
        // Sends a role snapshot: access_token, role and server ids and names, and the int level.
        // Only the URL is logged.
        sortedMap.put("access_token", token);
        sortedMap.put("role_id", roleId);
        sortedMap.put("role_name", roleName);
        sortedMap.put("server_id", serverId);
        sortedMap.put("server_name", serverName);
        sortedMap.put("level", roleLevel);

        String jsonSortedMap = JsonUtil.serialize(sortedMap);

        String jsonEncrypt = RSAUtils.publicEncrypt(jsonSortedMap);

        reinitialize();
        Call<ResponseBody> call = requestAPI.getLevelLog(jsonEncrypt);

        HttpUrl httpUrl = call.request().url();
        LogUtil.i("等级日志 url：" + httpUrl.toString());

        // The method reference to onSuccessLevelLog acts as onSuccess. Number 5001 is also used by
        // loadLoginRoleLog, loadBatchLevelLog, loadErrorLog, loadQuitLog and loadReport.
        call.enqueue(new RequestCallBack(5001, onDataLogDetailListener, onDataLogDetailListener::onSuccessLevelLog));
    }

    @Override
    public void loadLoginRoleLog(String token, String roleId, String roleName, String serverId, String serverName, int roleLevel, String serverTime, OnDataLogDetailListener onDataLogDetailListener) {
        detectDomainNameChanges();

        HashMap<String, Object> map = XDataBean.getInstance().getHashMap();
        SortedMap<String, Object> sortedMap = new TreeMap<>(map);
        sortedMap.put("access_token", token);
        sortedMap.put("role_id", roleId);
        sortedMap.put("role_name", roleName);
        sortedMap.put("server_id", serverId);
        sortedMap.put("server_name", serverName);
        sortedMap.put("level", roleLevel);
        // null and "0" both become "0", and any other value passes through unchanged: null gives
        // "0", and "1600" stays "1600". Without the null test, a null serverTime would be stored
        // as a null value; with it, the key always holds a string.
        sortedMap.put("start_server_time", serverTime == null || "0".equals(serverTime) ? "0" : serverTime);

        String jsonSortedMap = JsonUtil.serialize(sortedMap);

        LogUtil.i("进入角色 request：" + maskedLog(sortedMap));

        String jsonEncrypt = RSAUtils.publicEncrypt(jsonSortedMap);

        reinitialize();
        Call<ResponseBody> call = requestAPI.getLoginRoleLog(jsonEncrypt);

        HttpUrl httpUrl = call.request().url();
        LogUtil.i("进入角色 url：" + httpUrl.toString());

        call.enqueue(new RequestCallBack(5001, onDataLogDetailListener, onDataLogDetailListener::onSuccessLoginRoleLog));
    }

    @Override
    public void loadDeviceLog(OnDataLogDetailListener onDataLogDetailListener) {
        // Same path as loadGameConfiguration, with number 5004 and onSuccessDeviceLog as the
        // target.
        detectDomainNameChanges();

        HashMap<String, Object> map = XDataBean.getInstance().getHashMap();
        SortedMap<String, Object> sortedMap = new TreeMap<>(map);

        String jsonSortedMap = JsonUtil.serialize(sortedMap);

        LogUtil.i("设备日志 request：" + jsonSortedMap);

        String jsonEncrypt = RSAUtils.publicEncrypt(jsonSortedMap);

        reinitialize();
        Call<ResponseBody> call = requestAPI.getDeviceLog(jsonEncrypt);

        HttpUrl httpUrl = call.request().url();
        LogUtil.i("设备日志 url：" + httpUrl.toString());

        call.enqueue(new RequestCallBack(5004, onDataLogDetailListener, new UserDataCallBack() {
            @Override
            public void onSuccess(UserDataBean userDataBean) {
                onDataLogDetailListener.onSuccessDeviceLog(userDataBean);
            }

            @Override
            public void onRetry() {
                // A retry reruns loadDeviceLog from the start, the same way loadGameConfiguration
                // retries.
                reinitialize();
                loadDeviceLog(onDataLogDetailListener);
            }
        }));

    }

    @Override
    public void loadBatchLevelLog(ArrayList<LevelDataBean> arrayList, int type, OnDataLogDetailListener onDataLogDetailListener) {
        //按 token 分组, 每个 token 发一次请求
        HashMap<String, ArrayList<LevelDataBean>> listValuesMap = new HashMap<>();

        // Beans with equal tokens share one list. HashMap accepts a null key, so beans without a
        // token form their own group. For tokens A, B, A, the map ends with A holding two beans
        // and B holding one.
        for (LevelDataBean dataBean :
                arrayList) {
            if (listValuesMap.containsKey(dataBean.getToken())) {
                listValuesMap.get(dataBean.getToken()).add(dataBean);
            } else {
                ArrayList<LevelDataBean> levelDataBeans = new ArrayList<>();
                levelDataBeans.add(dataBean);
                listValuesMap.put(dataBean.getToken(), levelDataBeans);
            }
        }

        // HashMap has no fixed key order, so the per-token requests are enqueued in no set order.
        // An empty arrayList sends nothing and never reaches the listener. No
        // detectDomainNameChanges call is made for these requests.
        for (String key :
                listValuesMap.keySet()) {
            // Each group is sorted in place by LevelDataBean's own compareTo before it is
            // serialized.
            Collections.sort(listValuesMap.get(key));

            // Each token gets a fresh copy of the base map, so keys set for one group never carry
            // into the next.
            HashMap<String, Object> map = XDataBean.getInstance().getHashMap();
            SortedMap<String, Object> sortedMap = new TreeMap<>(map);

            sortedMap.put("access_token", key);
            sortedMap.put("type", type);
            // Only the group's list is serialized here. That string is stored under data and is
            // also passed to conversionData.
            String jsonSortedMap = JsonUtil.serialize(listValuesMap.get(key));
            sortedMap.put("data", jsonSortedMap);
            // The stored value is the text wifi_name wrapped in double-quote characters.
            sortedMap.put("wifi_name", "\"wifi_name\"");

            // The text to encrypt comes from conversionData(sortedMap, jsonSortedMap), not from
            // serializing the map as the other methods do.
            String jsonEncrypt = RSAUtils.publicEncrypt(conversionData(sortedMap, jsonSortedMap));

            reinitialize();
            Call<ResponseBody> call = requestAPI.getBatchLevelLog(jsonEncrypt);

            // One request goes out per token group, so three distinct tokens lead to up to three
            // onSuccessBatchLevelLog calls.
            call.enqueue(new RequestCallBack(5001, onDataLogDetailListener, userDataBean -> onDataLogDetailListener.onSuccessBatchLevelLog(userDataBean)));
        }

    }

    @Override
    public void loadErrorLog(ArrayList<ErrorDataBean> arrayList, OnDataLogDetailListener onDataLogDetailListener) {
        // The error list is serialized directly: no base parameters, no domain check and no log
        // line. An empty list still leads to a request being enqueued.
        String errorJson = JsonUtil.serialize(arrayList);
        String jsonEncrypt = RSAUtils.publicEncrypt(errorJson);

        reinitialize();
        Call<ResponseBody> call = requestAPI.getErrorLog(jsonEncrypt);
        call.enqueue(new RequestCallBack(5001, onDataLogDetailListener, userDataBean -> onDataLogDetailListener.onSuccessErrorLog(userDataBean)));
    }

    @Override
    public void loadQuitLog(String token, OnDataLogDetailListener onDataLogDetailListener) {
        detectDomainNameChanges();

        HashMap<String, Object> map = XDataBean.getInstance().getHashMap();
        SortedMap<String, Object> sortedMap = new TreeMap<>(map);
        // The quit log sends only access_token on top of the base map. Nothing is logged.
        sortedMap.put("access_token", token);

        String jsonSortedMap = JsonUtil.serialize(sortedMap);

        String jsonEncrypt = RSAUtils.publicEncrypt(jsonSortedMap);

        reinitialize();
        Call<ResponseBody> call = requestAPI.getQuitLog(jsonEncrypt);

        call.enqueue(new RequestCallBack(5001, onDataLogDetailListener, userDataBean -> onDataLogDetailListener.onSuccessQuitLog(userDataBean)));
    }

    @Override
    public void loadReport(String url, HashMap<String, String> map, OnDataLogDetailListener onDataLogDetailListener) {
        detectDomainNameChanges();

        HashMap<String, Object> parameters = XDataBean.getInstance().getHashMap();
        // The caller's entries are added after the base ones, so on a shared key the caller's
        // value wins. If the base map has "k" set to "1" and map has "k" set to "2", then "2" is
        // sent. putAll works on the map getHashMap returned, before the TreeMap copy is made.
        parameters.putAll(map);
        SortedMap<String, Object> sortedMap = new TreeMap<>(parameters);

        String jsonSortedMap = JsonUtil.serialize(sortedMap);

        String jsonEncrypt = RSAUtils.publicEncrypt(jsonSortedMap);

        reinitialize();
        // url goes to getReport as its own argument, separate from the encrypted body.
        Call<ResponseBody> call = requestAPI.getReport(url, jsonEncrypt);

        call.enqueue(new RequestCallBack(5001, onDataLogDetailListener, userDataBean -> onDataLogDetailListener.onSuccessReportLog(userDataBean)));
    }

    @Override
    public void loadHeartbeatEvent(String token, OnGameConfigurationDetailListener onGameConfigurationDetailListener) {
        detectDomainNameChanges();

        HashMap<String, Object> map = XDataBean.getInstance().getHashMap();
        SortedMap<String, Object> sortedMap = new TreeMap<>(map);
        // The heartbeat sends only access_token and reports to the configuration listener with
        // number 5002.
        sortedMap.put("access_token", token);

        String jsonSortedMap = JsonUtil.serialize(sortedMap);

        LogUtil.i("心跳事件 request：" + maskedLog(sortedMap));

        String jsonEncrypt = RSAUtils.publicEncrypt(jsonSortedMap);

        reinitialize();
        Call<ResponseBody> call = requestAPI.getHeartbeatEvent(jsonEncrypt);

        HttpUrl httpUrl = call.request().url();
        LogUtil.i("心跳事件 url：" + httpUrl.toString());

        call.enqueue(new RequestCallBack(5002, onGameConfigurationDetailListener, new UserDataCallBack() {
            @Override
            public void onSuccess(UserDataBean userDataBean) {
                onGameConfigurationDetailListener.onSuccessHeartbeatEvent(userDataBean);
            }
        }));
    }

    @Override
    public void loadCheckPopup(String type, ArrayList<String> popupIds, OnGameConfigurationDetailListener onGameConfigurationDetailListener) {
        detectDomainNameChanges();

        HashMap<String, Object> map = XDataBean.getInstance().getHashMap();
        SortedMap<String, Object> sortedMap = new TreeMap<>(map);
        // type is put before the level branch. popup_id is filled only after any level entry has
        // been taken off the list.
        sortedMap.put("type", type);

        //level 类型时, 列表最后一项是等级, 取出后从列表移除
        if (type.equals("level")) {
            // For type "level", popupIds must hold at least one element, or get(size - 1) throws. A
            // null type throws at the equals call above.
            sortedMap.put("level", popupIds.get(popupIds.size() - 1));
            // Removing the level changes the caller's own list. With ["p1","p2","30"] and type
            // "level", the request sends level "30" and popup_id ["p1","p2"], and the caller is
            // left holding ["p1","p2"].
            popupIds.remove(popupIds.size() - 1);
        }

        // The list object itself is stored under popup_id and serialized together with the rest of
        // the map, with number 5003.
        sortedMap.put("popup_id", popupIds);

        String jsonSortedMap = JsonUtil.serialize(sortedMap);
        String jsonEncrypt = RSAUtils.publicEncrypt(jsonSortedMap);

        reinitialize();
        Call<ResponseBody> call = requestAPI.getCheckPopup(jsonEncrypt);

        call.enqueue(new RequestCallBack(5003, onGameConfigurationDetailListener, userDataBean -> onGameConfigurationDetailListener.onSuccessCheckPopup(userDataBean)));
    }

    //日志输出时隐藏凭证和个人信息
    private static String maskedLog(SortedMap<String, Object> sortedMap) {
        // Masking happens on a copy, so the caller's map keeps its real values. It has already
        // been serialized for sending anyway.
        SortedMap<String, Object> copy = new TreeMap<>(sortedMap);
        // Only these exact keys are masked. Others, such as name, carrier, type, oauth, channel_id
        // and every base parameter, are logged as they are. A listed key that is absent is not
        // added.
        String[] keys = {"access_token", "token", "password", "code", "idcard", "real_name", "mobile", "old_mobile", "unique_code", "data", "state"};
        for (String key : keys) {
            if (copy.containsKey(key)) {
                // The value is replaced whatever its type, so a null or empty value is also logged
                // as ***.
                copy.put(key, "***");
            }
        }
        return JsonUtil.serialize(copy);
    }
}
