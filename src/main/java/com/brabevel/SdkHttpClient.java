/*
 * Sends each account, payment, reporting and device request of the SDK to the backend through
 * Retrofit, with one method per endpoint. Most methods run the same steps in the same order:
 * prepareRequest, copy the common fields from XDataBean into a sorted map, add the call's own
 * fields, turn the map into JSON, log it, encrypt it with ParamEncryptor, call createApiService,
 * then build a Call on apiService and enqueue it. Responses arrive asynchronously through a
 * ResponseCallback. It receives a numeric code, the caller's callback and a ResultListener, and
 * the listener's onSuccess passes the UserDataBean to the callback method that matches the
 * endpoint. The class declares no fields of its own; apiService and the helper methods come from
 * outside it. channelPay, reportLevelData, reportErrors and reportPopup each change part of this
 * sequence.
 */
package com.brabevel;

import android.util.Log;

import com.brabevel.sdk.utils.LogUtil;
import com.brabevel.yysdk.bean.ErrorDataBean;
import com.brabevel.yysdk.bean.LevelDataBean;
import com.brabevel.yysdk.bean.UserDataBean;
import com.brabevel.yysdk.bean.XDataBean;
import com.brabevel.yysdk.utils.PhoneParameterUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.SortedMap;
import java.util.TreeMap;

import okhttp3.HttpUrl;

import retrofit2.Call;
import retrofit2.Retrofit;

/**
 * <p>类描述：该类用于执行API接口调用</p>
 */
public class SdkHttpClient extends BaseSdkPresenter implements AccountApi, PaymentApi, OrderApi, ReportApi, ConfigApi, DeviceApi, RealNameApi {

    /*账号相关接口*/

    /**
     * 手机号验证码登录
     *
     * @param mobile        手机号
     * @param code          验证码
     * @param loginCallback 接口回调
     */
    @Override
    public void loginByMobileCode(String mobile, String code, final LoginCallback loginCallback) {
        // prepareRequest comes before any request data is read, so whatever it sets up is in place
        // before the common fields are copied; most methods here start the same way.
        prepareRequest();
        HashMap<String, String> postData = XDataBean.getInstance().getHashMap();
        // Copying into a TreeMap means the puts below never touch postData. It also keeps the keys
        // in ascending order, so the JSON built from the map lists fields by key name, not by
        // insertion order. A per-call field whose key matches a common field replaces that common
        // value in the request.
        SortedMap<String, Object> data = new TreeMap<>(postData);
        data.put("mobile", mobile);
        data.put("code", code);

        //参数拼接
        String param = GsonUtil.toJson(data);

        // This logs the body as it is before ParamEncryptor turns it into the encrypted string
        // that is actually passed to the service.
        LogUtil.i("手机验证码登录 request : " + param);

        //参数加密
        param = ParamEncryptor.encrypt(param);

        //发送请求
        createApiService();
        // apiService is read only after createApiService has run, so the Call is built on the
        // service that call left in place; the encrypted string is the endpoint method's only
        // argument.
        Call<UserDataBean> call = apiService.mobileCodeLogin(param);
        // call.request() builds the OkHttp request without sending it, so the URL can be logged
        // before enqueue.
        LogUtil.i("手机验证码登录 url: " + call.request().url().toString());
        // enqueue hands the request to Retrofit's background execution and returns at once. This
        // method therefore finishes before any response exists, and the result reaches
        // loginCallback only through ResponseCallback. The first argument, 2002 here, is passed to
        // ResponseCallback unchanged, along with loginCallback itself.
        call.enqueue(new ResponseCallback(2002, loginCallback, new ResultListener() {
            @Override
            public void onSuccess(UserDataBean responseBean) {
                // The listener adds no logic of its own. It routes the response bean to the
                // callback method for this endpoint, here onMobileCodeLogin.
                loginCallback.onMobileCodeLogin(responseBean);
            }
        }));
    }

    /**
     * 获取手机号一键登录
     *
     * @param yyToken       平台授权
     * @param operatorToken 运营商授权
     * @param loginCallback 接口回调
     */
    @Override
    public void getPhoneNumber(String yyToken, String operatorToken, final LoginCallback loginCallback) {
        prepareRequest();
        HashMap<String, String> postData = XDataBean.getInstance().getHashMap();
        SortedMap<String, Object> data = new TreeMap<>(postData);
        // The platform token goes under the key "token" and the operator token under "carrier";
        // the server sees these keys, not the Java parameter names.
        data.put("token", yyToken);
        data.put("carrier", operatorToken);

        //参数拼接
        String param = GsonUtil.toJson(data);

        LogUtil.i("获取手机号 request : " + param);

        //参数加密
        param = ParamEncryptor.encrypt(param);

        //发送请求
        createApiService();
        Call<UserDataBean> call = apiService.getPhoneNumber(param);
        LogUtil.i("获取手机号 url: " + call.request().url().toString());
        // The same code 2002 is passed as in loginByMobileCode, but the result is delivered
        // through onPhoneNumber instead of onMobileCodeLogin.
        call.enqueue(new ResponseCallback(2002, loginCallback, new ResultListener() {
            @Override
            public void onSuccess(UserDataBean responseBean) {
                loginCallback.onPhoneNumber(responseBean);
            }
        }));
    }

    /**
     * 随机用户注册
     *
     * @param registerCallback 接口回调
     */
    @Override
    public void loadRandomRegistration(final RegisterCallback registerCallback) {
        prepareRequest();
        HashMap<String, String> postData = XDataBean.getInstance().getHashMap();
        SortedMap<String, Object> data = new TreeMap<>(postData);
        // The only per-call field is the device IP from PhoneParameterUtils. It is read when the
        // call is made, so a changed address is picked up by the next registration.
        data.put("ip", PhoneParameterUtils.getInstance().getIp());

        //参数拼接
        String param = GsonUtil.toJson(data);

        LogUtil.i("随机用户注册 request : " + param);

        //参数加密
        param = ParamEncryptor.encrypt(param);

        //发送请求
        createApiService();
        Call<UserDataBean> call = apiService.randomRegister(param);
        LogUtil.i("随机用户注册 url: " + call.request().url().toString());
        call.enqueue(new ResponseCallback(1002, registerCallback, new ResultListener() {
            @Override
            public void onSuccess(UserDataBean responseBean) {
                registerCallback.onRandomRegister(responseBean);
            }
        }));
    }

    /**
     * 普通用户注册
     *
     * @param name             账号
     * @param password         密码
     * @param registerCallback 接口回调
     */
    @Override
    public void register(String name, String password, final RegisterCallback registerCallback) {
        prepareRequest();
        HashMap<String, String> postData = XDataBean.getInstance().getHashMap();
        SortedMap<String, Object> data = new TreeMap<>(postData);
        data.put("name", name);
        data.put("password", password);
        // register and loadRandomRegistration are the calls here that add the device IP to the
        // body; the login calls do not.
        data.put("ip", PhoneParameterUtils.getInstance().getIp());

        //参数拼接
        String param = GsonUtil.toJson(data);

        // 日志中隐藏密码
        SortedMap<String, Object> logData = new TreeMap<>(data);
        // logData is a separate TreeMap copy, so masking it leaves data unchanged, and param was
        // already serialized from data above. Only the log line shows "******"; the real password
        // is still what gets encrypted and sent.
        logData.put("password", "******");
        LogUtil.i("普通用户注册 request: " + GsonUtil.toJson(logData));

        //参数加密
        param = ParamEncryptor.encrypt(param);

        //发送请求
        createApiService();

        Call<UserDataBean> call = apiService.register(param);
        LogUtil.i("普通用户注册 url: " + call.request().url().toString());
        call.enqueue(new ResponseCallback(1001, registerCallback, new ResultListener() {
            @Override
            public void onSuccess(UserDataBean responseBean) {
                registerCallback.onRegister(responseBean);
            }
        }));
    }

    /**
     * 普通用户登录
     *
     * @param name          账号
     * @param password      密码
     * @param loginCallback 接口回调
     */
    @Override
    public void login(String name, String password, final LoginCallback loginCallback) {
        prepareRequest();
        HashMap<String, String> postData = XDataBean.getInstance().getHashMap();
        SortedMap<String, Object> data = new TreeMap<>(postData);
        data.put("name", name);
        // name and password are added in plain form. The masking below touches only the copy used
        // for logging.
        data.put("password", password);

        //参数拼接
        String param = GsonUtil.toJson(data);

        // 日志中隐藏密码
        SortedMap<String, Object> logData = new TreeMap<>(data);
        logData.put("password", "******");
        LogUtil.i("随普通登录 request : " + GsonUtil.toJson(logData));

        //参数加密
        param = ParamEncryptor.encrypt(param);

        //发送请求
        createApiService();
        Call<UserDataBean> call = apiService.login(param);
        LogUtil.i("普通登录 url: " + call.request().url().toString());
        // Code 2001 is passed here, 2002 for the two mobile-number logins; ResponseCallback
        // receives it unchanged.
        call.enqueue(new ResponseCallback(2001, loginCallback, new ResultListener() {
            @Override
            public void onSuccess(UserDataBean responseBean) {
                loginCallback.onLogin(responseBean);
            }
        }));
    }

    /**
     * token登录
     *
     * @param accessToken   登录态
     * @param loginCallback 接口回调
     */
    @Override
    public void tokenLogin(String accessToken, final LoginCallback loginCallback) {
        prepareRequest();
        HashMap<String, String> postData = XDataBean.getInstance().getHashMap();
        SortedMap<String, Object> data = new TreeMap<>(postData);
        // The stored access_token is the only per-call field here, so this login needs no name,
        // password or code.
        data.put("access_token", accessToken);

        //参数拼接
        String param = GsonUtil.toJson(data);

        LogUtil.i("token登录 request : " + param);

        //参数加密
        param = ParamEncryptor.encrypt(param);

        //发送请求
        createApiService();
        Call<UserDataBean> call = apiService.tokenLogin(param);
        LogUtil.i("token登录 url: " + call.request().url().toString());
        call.enqueue(new ResponseCallback(2005, loginCallback, new ResultListener() {
            @Override
            public void onSuccess(UserDataBean responseBean) {
                loginCallback.onTokenLogin(responseBean);
            }
        }));
    }

    /**
     * 第三方登录
     *
     * @param code          认证
     * @param state         登录类型
     * @param oauth         校验串
     * @param loginCallback 接口回调
     */
    @Override
    public void thirdPartyLogin(String code, String state, String oauth, final LoginCallback loginCallback) {
        prepareRequest();
        HashMap<String, String> postData = XDataBean.getInstance().getHashMap();
        SortedMap<String, Object> data = new TreeMap<>(postData);
        data.put("code", code);
        data.put("state", state);
        // code, state and oauth go into the body exactly as given; nothing in this method checks
        // them for null or empty values.
        data.put("oauth", oauth);

        //参数拼接
        String param = GsonUtil.toJson(data);

        LogUtil.i("第三方登录 request : " + param);

        //参数加密
        param = ParamEncryptor.encrypt(param);

        //发送请求
        createApiService();
        Call<UserDataBean> call = apiService.thirdPartyLogin(param);
        LogUtil.i("第三方登录 url: " + call.request().url().toString());
        call.enqueue(new ResponseCallback(2004, loginCallback, new ResultListener() {
            @Override
            public void onSuccess(UserDataBean responseBean) {
                loginCallback.onThirdPartyLogin(responseBean);
            }
        }));
    }

    /**
     * 游戏配置
     *
     * @param configCallback 接口回调
     */
    @Override
    public void loadGameConfiguration(final ConfigCallback configCallback) {
        prepareRequest();
        HashMap<String, String> data = XDataBean.getInstance().getHashMap();
        // No per-call fields are added, so the body is exactly the common fields sorted by key.
        // That is why a String-to-String map is enough here.
        TreeMap<String, String> postData = new TreeMap<>(data);

        //参数拼接
        String param = GsonUtil.toJson(postData);

        LogUtil.i("游戏配置 request: " + param);

        //参数加密
        param = ParamEncryptor.encrypt(param);

        //发送请求
        createApiService();
        Call<UserDataBean> call = apiService.gameConfig(param);
        LogUtil.i("游戏配置 url: " + call.request().url().toString());
        call.enqueue(new ResponseCallback(0, configCallback, new ResultListener() {
            @Override
            public void onSuccess(UserDataBean responseBean) {
                //控制日志开关
                Log.d("BRABEVEL_SDK", "日志: " + (responseBean.getDebug() == 1 ? "打开" : "关闭"));
                // The log switch follows the server's debug flag: 1 turns logging on and any other
                // value turns it off. The check below then turns it back on when
                // LogUtil.isLogOpen() is true. For debug 0 with isLogOpen() true, the sequence is
                // setDebug(false) and then setDebug(true). The Log.d line above writes straight to
                // Android's log whatever the flag is.
                LogUtil.setDebug(responseBean.getDebug() == 1);
                if (LogUtil.isLogOpen()) {
                    LogUtil.setDebug(true);
                }

                // The configuration callback runs after the log switch, so anything it logs
                // already follows the new setting.
                configCallback.onGameConfig(responseBean);
            }

            @Override
            public void onRetry() {
                // A retry rebuilds the service and calls the whole method again instead of
                // resending the old Call. prepareRequest, the common fields and encryption all run
                // again, and the same configCallback is reused. Nothing in this listener counts
                // the attempts.
                createApiService();
                loadGameConfiguration(configCallback);
            }
        }));
    }

    /**
     * 修改密码
     *
     * @param accessToken    登陆态
     * @param password       密码
     * @param accountCallback 接口回调
     */
    @Override
    public void changePassword(String accessToken, String password, final AccountCallback accountCallback) {
        prepareRequest();
        HashMap<String, String> postData = XDataBean.getInstance().getHashMap();
        SortedMap<String, Object> data = new TreeMap<>(postData);
        // The new password is tied to the account only through access_token; the body has no field
        // for the old password.
        data.put("access_token", accessToken);
        data.put("password", password);

        //参数拼接
        String param = GsonUtil.toJson(data);

        // 日志中隐藏密码
        SortedMap<String, Object> logData = new TreeMap<>(data);
        logData.put("password", "******");
        LogUtil.i("修改密码 request : " + GsonUtil.toJson(logData));

        //参数加密
        param = ParamEncryptor.encrypt(param);

        //发送请求
        createApiService();
        Call<UserDataBean> call = apiService.changePassword(param);
        LogUtil.i("修改密码 url: " + call.request().url().toString());
        call.enqueue(new ResponseCallback(3001, accountCallback, new ResultListener() {
            @Override
            public void onSuccess(UserDataBean responseBean) {
                accountCallback.onChangePassword(responseBean);
            }
        }));
    }

    /**
     * 实名认证
     *
     * @param accessToken    登陆态
     * @param idcard         身份证号
     * @param realName       姓名
     * @param accountCallback 接口回调
     */
    @Override
    public void verifyRealName(String accessToken, String idcard, String realName, final AccountCallback accountCallback) {
        prepareRequest();
        HashMap<String, String> postData = XDataBean.getInstance().getHashMap();
        SortedMap<String, Object> data = new TreeMap<>(postData);
        data.put("access_token", accessToken);
        data.put("idcard", idcard);
        // The ID number is sent under "idcard" and the name under "real_name", next to the access
        // token.
        data.put("real_name", realName);

        //参数拼接
        String param = GsonUtil.toJson(data);

        LogUtil.i("实名 request : " + param);

        //参数加密
        param = ParamEncryptor.encrypt(param);

        //发送请求
        createApiService();
        Call<UserDataBean> call = apiService.realName(param);

        LogUtil.i("实名 url: " + call.request().url().toString());
        call.enqueue(new ResponseCallback(3003, accountCallback, new ResultListener() {
            @Override
            public void onSuccess(UserDataBean responseBean) {
                accountCallback.onRealName(responseBean);
            }
        }));
    }

    /**
     * 忘记密码
     *
     * @param mobile   电话号码
     * @param password 密码
     * @param code     验证码
     * @param loginCallback 接口回调
     */
    @Override
    public void forgetPassword(String mobile, String password, String code, final LoginCallback loginCallback) {
        prepareRequest();
        HashMap<String, String> postData = XDataBean.getInstance().getHashMap();
        SortedMap<String, Object> data = new TreeMap<>(postData);
        data.put("mobile", mobile);
        data.put("password", password);
        // The mobile number, the new password and the verification code travel in one request; the
        // log masks the password in a copy, as register does.
        data.put("code", code);

        //参数拼接
        String param = GsonUtil.toJson(data);

        // 日志中隐藏密码
        SortedMap<String, Object> logData = new TreeMap<>(data);
        logData.put("password", "******");
        LogUtil.i("忘记密码 request : " + GsonUtil.toJson(logData));

        //参数加密
        param = ParamEncryptor.encrypt(param);

        //发送请求
        createApiService();
        Call<UserDataBean> call = apiService.forgetPassword(param);
        HttpUrl url = call.request().url();
        LogUtil.i("忘记密码 url: " + url.toString());
        LogUtil.i(url.toString());
        // The result is delivered through a LoginCallback, not an AccountCallback, so it reaches
        // the login listener's onForgetPassword.
        call.enqueue(new ResponseCallback(3002, loginCallback, new ResultListener() {
            @Override
            public void onSuccess(UserDataBean responseBean) {
                loginCallback.onForgetPassword(responseBean);
            }
        }));
    }

    /**
     * 绑定手机
     *
     * @param accessToken    登陆态
     * @param mobile         手机号
     * @param code           验证码
     * @param accountCallback 接口回调
     */
    @Override
    public void bindPhone(String accessToken, String mobile, String code, final AccountCallback accountCallback) {
        prepareRequest();
        HashMap<String, String> postData = XDataBean.getInstance().getHashMap();
        SortedMap<String, Object> data = new TreeMap<>(postData);
        data.put("access_token", accessToken);
        data.put("mobile", mobile);
        // No request body is logged for this call, only the URL after the Call is built.
        data.put("code", code);

        //参数拼接
        String param = GsonUtil.toJson(data);

        //参数加密
        param = ParamEncryptor.encrypt(param);

        //发送请求
        createApiService();
        Call<UserDataBean> call = apiService.bindPhone(param);
        LogUtil.i("绑定手机 url: " + call.request().url().toString());
        call.enqueue(new ResponseCallback(3004, accountCallback, new ResultListener() {
            @Override
            public void onSuccess(UserDataBean responseBean) {
                accountCallback.onBindPhone(responseBean);
            }
        }));
    }

    /**
     * 检查实名认证
     *
     * @param accessToken    登陆态
     * @param type           类型
     * @param accountCallback 接口回调
     */
    @Override
    public void checkRealName(String accessToken, String type, final AccountCallback accountCallback) {
        prepareRequest();
        HashMap<String, String> postData = XDataBean.getInstance().getHashMap();
        SortedMap<String, Object> data = new TreeMap<>(postData);
        data.put("access_token", accessToken);
        data.put("type", type);

        //参数拼接
        String param = GsonUtil.toJson(data);

        LogUtil.i("检查实名 request: " + param);

        //参数加密
        param = ParamEncryptor.encrypt(param);

        //发送请求
        createApiService();
        Call<UserDataBean> call = apiService.checkRealName(param);
        LogUtil.i("检查实名 url: " + call.request().url().toString());
        call.enqueue(new ResponseCallback(3005, accountCallback, new ResultListener() {
            @Override
            public void onSuccess(UserDataBean responseBean) {
                // type is the method's own argument, captured by the anonymous listener and passed
                // back with the bean. This lets the callback tell which kind of check a response
                // belongs to.
                accountCallback.onCheckRealName(responseBean, type);
            }
        }));
    }

    /*
     * 获取验证码
     * @param mobile        电话号码
     * @param type          验证码类型
     * @param loginCallback 接口回调
     * */
    @Override
    public void getVerifyCode(String mobile, String type, final LoginCallback loginCallback) {
        prepareRequest();
        HashMap<String, String> postData = XDataBean.getInstance().getHashMap();
        SortedMap<String, Object> data = new TreeMap<>(postData);
        data.put("mobile", mobile);
        // type is sent as given; this method does not check it against any set of values.
        data.put("type", type);

        //参数拼接
        String param = GsonUtil.toJson(data);

        LogUtil.i("获取验证码 request : " + param);

        //参数加密
        param = ParamEncryptor.encrypt(param);

        //发送请求
        createApiService();
        Call<UserDataBean> call = apiService.getVerifyCode(param);
        LogUtil.i("获取验证码 url: " + call.request().url().toString());
        call.enqueue(new ResponseCallback(2003, loginCallback, new ResultListener() {
            @Override
            public void onSuccess(UserDataBean responseBean) {

            }
        }));
    }

    /**
     * 渠道SDK登录
     *
     * @param channelId  渠道id
     * @param channelSonId 子渠道号
     * @param data 参数 json格式
     * @param loginCallback 接口回调
     */
    @Override
    public void channelLogin(String channelId, String channelSonId, String data, final LoginCallback loginCallback) {
        prepareRequest();
        HashMap<String, String> postData = XDataBean.getInstance().getHashMap();
        // The map is named params because the argument data is already taken. The channel's data
        // arrives as a ready JSON string and is stored as one string field, so it ends up escaped
        // inside the outer JSON, not merged into it. For example, {"a":1} is sent as
        // "data":"{\"a\":1}".
        SortedMap<String, Object> params = new TreeMap<>(postData);
        params.put("channel_id", channelId);
        params.put("channel_son_id", channelSonId);
        params.put("data", data);

        //参数拼接
        String param = GsonUtil.toJson(params);

        LogUtil.i("渠道SDK登录 request : " + param);

        //参数加密
        param = ParamEncryptor.encrypt(param);

        //发送请求
        createApiService();
        Call<UserDataBean> call = apiService.channelLogin(param);
        LogUtil.i("渠道SDK登录 url: " + call.request().url().toString());
        call.enqueue(new ResponseCallback(2006, loginCallback, new ResultListener() {
            @Override
            public void onSuccess(UserDataBean responseBean) {
                loginCallback.onChannelLogin(responseBean);
            }
        }));
    }

    @Override
    public void changeBindPhone(String accessToken, String mobile, String code, String uniqueCode, String oldMobile, AccountCallback accountCallback) {
        prepareRequest();
        HashMap<String, String> postData = XDataBean.getInstance().getHashMap();
        SortedMap<String, Object> data = new TreeMap<>(postData);
        data.put("access_token", accessToken);
        data.put("mobile", mobile);
        data.put("code", code);
        data.put("unique_code", uniqueCode);
        // Five per-call fields are sent: the token, the new mobile number and its code,
        // unique_code, and the number being replaced under old_mobile.
        data.put("old_mobile", oldMobile);

        //参数拼接
        String param = GsonUtil.toJson(data);

        //参数加密
        param = ParamEncryptor.encrypt(param);

        //发送请求
        createApiService();
        Call<UserDataBean> call = apiService.changeBindPhone(param);
        LogUtil.i("换绑手机 url: " + call.request().url().toString());
        call.enqueue(new ResponseCallback(3006, accountCallback, new ResultListener() {
            @Override
            public void onSuccess(UserDataBean responseBean) {
                accountCallback.onChangeBindPhone(responseBean);
            }
        }));
    }

    @Override
    public void getChangeBindKey(String access_token, String mobile, String code, AccountCallback accountCallback) {
        prepareRequest();
        HashMap<String, String> postData = XDataBean.getInstance().getHashMap();
        SortedMap<String, Object> data = new TreeMap<>(postData);
        data.put("access_token", access_token);
        data.put("mobile", mobile);
        data.put("code", code);

        //参数拼接
        String param = GsonUtil.toJson(data);

        //参数加密
        param = ParamEncryptor.encrypt(param);

        //发送请求
        createApiService();
        // The body carries the same three per-call fields as bindPhone; only the endpoint and the
        // callback method, onChangeBindKey, differ.
        Call<UserDataBean> call = apiService.getChangeBindKey(param);
        LogUtil.i("请求换绑手机密钥 url: " + call.request().url().toString());
        call.enqueue(new ResponseCallback(3006, accountCallback, new ResultListener() {
            @Override
            public void onSuccess(UserDataBean responseBean) {
                accountCallback.onChangeBindKey(responseBean);
            }
        }));
    }

    /*支付相关接口*/

    /**
     * 创建订单
     *
     * @param access_token  登录态
     * @param cp_order_id   cp订单号
     * @param amount        金额
     * @param goods_id      商品编号
     * @param goods_name    商品名称
     * @param role_id       角色id
     * @param role_name     角色名称
     * @param server_id     服务器id
     * @param server_name   服务器名称
     * @param level         角色等级
     * @param extend_params 扩展参数
     * @param payCallback   接口回调
     */
    @Override
    public void createOrder(String access_token, String cp_order_id, String amount, String goods_id, String goods_name, String role_id, String role_name, String server_id, String server_name, int level, String extend_params, final PayCallback payCallback) {
        prepareRequest();
        HashMap<String, String> postData = XDataBean.getInstance().getHashMap();
        SortedMap<String, Object> data = new TreeMap<>(postData);
        data.put("access_token", access_token);
        data.put("cp_order_id", cp_order_id);
        // amount stays a String, so its text form, for example "6.00" or "6", reaches the server
        // exactly as the caller passed it.
        data.put("amount", amount);
        data.put("goods_id", goods_id);
        data.put("goods_name", goods_name);
        data.put("role_id", role_id);
        data.put("role_name", role_name);
        data.put("server_id", server_id);
        data.put("server_name", server_name);
        // level is the only int field. It is boxed to Integer, which is why the map holds Object
        // values, and a JSON serializer writes it as a number such as 30 rather than the text
        // "30".
        data.put("level", level);
        data.put("extend_params", extend_params);

        //参数拼接
        String param = GsonUtil.toJson(data);
        LogUtil.i("创建订单 request : " + param);

        //参数加密
        param = ParamEncryptor.encrypt(param);

        //发送请求
        createApiService();
        Call<UserDataBean> call = apiService.createOrder(param);
        LogUtil.i("创建订单 url: " + call.request().url().toString());
        call.enqueue(new ResponseCallback(4002, payCallback, new ResultListener() {
            @Override
            public void onSuccess(UserDataBean respondBean) {
                payCallback.onCreateOrder(respondBean);
            }
        }));
    }

    /**
     * 创建订单（渠道SDK）
     *
     * @param access_token  登录态
     * @param cp_order_id   cp订单号
     * @param amount        金额
     * @param goods_id      商品编号
     * @param goods_name    商品名称
     * @param role_id       角色id
     * @param role_name     角色名称
     * @param server_id     服务器id
     * @param server_name   服务器名称
     * @param level         角色等级
     * @param extend_params 扩展参数
     * @param channel_id     渠道 id
     * @param channel_son_id 渠道子 id
     * @param payCallback   接口回调
     */
    @Override
    public void createChannelOrder(String access_token, String cp_order_id, String amount, String goods_id, String goods_name, String role_id, String role_name, String server_id, String server_name, int level, String extend_params, String channel_id, String channel_son_id, final PayCallback payCallback) {
        prepareRequest();
        HashMap<String, String> postData = XDataBean.getInstance().getHashMap();
        SortedMap<String, Object> data = new TreeMap<>(postData);
        data.put("access_token", access_token);
        data.put("cp_order_id", cp_order_id);
        data.put("amount", amount);
        data.put("goods_id", goods_id);
        data.put("goods_name", goods_name);
        data.put("role_id", role_id);
        data.put("role_name", role_name);
        data.put("server_id", server_id);
        data.put("server_name", server_name);
        data.put("level", level);
        data.put("extend_params", extend_params);
        data.put("channel_id", channel_id);
        // These are the same fields as createOrder plus channel_id and channel_son_id. Because the
        // map is sorted, the two new keys fall among the others by name instead of at the end.
        data.put("channel_son_id", channel_son_id);

        //参数拼接
        String param = GsonUtil.toJson(data);
        LogUtil.i("渠道SDK创建订单 request : " + param);

        //参数加密
        param = ParamEncryptor.encrypt(param);

        //发送请求
        createApiService();
        Call<UserDataBean> call = apiService.createChannelOrder(param);
        LogUtil.i("渠道SDK创建订单：" + call.request().url().toString());
        call.enqueue(new ResponseCallback(4003, payCallback, new ResultListener() {
            @Override
            public void onSuccess(UserDataBean respondBean) {
                payCallback.onCreateChannelOrder(respondBean);
            }
        }));
    }

    /**
     * 查询订单
     *
     * @param access_token 登录态
     * @param order_id     平台订单号
     * @param payCallback  接口回调
     */
    @Override
    public void queryOrder(String access_token, String order_id, final PayCallback payCallback) {
        prepareRequest();
        HashMap<String, String> postData = XDataBean.getInstance().getHashMap();
        SortedMap<String, Object> data = new TreeMap<>(postData);
        data.put("access_token", access_token);
        data.put("order_id", order_id);

        //参数拼接
        String param = GsonUtil.toJson(data);
        LogUtil.i("查询订单: " + param);

        //参数加密
        param = ParamEncryptor.encrypt(param);

        //发送请求
        createApiService();
        Call<UserDataBean> call = apiService.queryOrder(param);
        LogUtil.i("查询订单：" + call.request().url().toString());
        call.enqueue(new ResponseCallback(4001, payCallback, new ResultListener() {
            @Override
            public void onSuccess(UserDataBean respondBean) {
                // The whole response bean is passed to LogUtil before the callback runs, so the
                // log and the callback see the same object.
                LogUtil.i("查询订单请求成功：" + respondBean.toString());
                payCallback.onQueryOrder(respondBean);
            }
        }));
    }

    /**
     * 拉起支付页面
     *
     * @param access_token 登录态
     * @param order_id     平台订单号
     * @param pay_type     支付方式
     * @param payCallback  接口回调
     */
    @Override
    public void launchPay(String access_token, String order_id, String pay_type, final PayCallback payCallback) {
        prepareRequest();
        HashMap<String, String> postData = XDataBean.getInstance().getHashMap();
        SortedMap<String, Object> data = new TreeMap<>(postData);
        data.put("access_token", access_token);
        data.put("order_id", order_id);
        // launchPay and payWithCoin send the same three fields, access_token, order_id and
        // pay_type. They differ only in the endpoint method and the callback method that receives
        // the result.
        data.put("pay_type", pay_type);

        //参数拼接
        String param = GsonUtil.toJson(data);
        LogUtil.i("拉起支付页面 request : " + param);

        //参数加密
        param = ParamEncryptor.encrypt(param);

        //发送请求
        createApiService();
        Call<UserDataBean> call = apiService.launchPay(param);
        LogUtil.i("拉起支付页面 url: " + call.request().url().toString());
        call.enqueue(new ResponseCallback(4002, payCallback, new ResultListener() {
            @Override
            public void onSuccess(UserDataBean respondBean) {
                payCallback.onLaunchPay(respondBean);
            }
        }));
    }

    /**
     * 平台币支付
     *
     * @param access_token 登录态
     * @param order_id     平台订单号
     * @param pay_type     支付方式
     * @param payCallback  接口回调
     */
    @Override
    public void payWithCoin(String access_token, String order_id, String pay_type, final PayCallback payCallback) {
        prepareRequest();
        HashMap<String, String> postData = XDataBean.getInstance().getHashMap();
        SortedMap<String, Object> data = new TreeMap<>(postData);
        data.put("access_token", access_token);
        data.put("order_id", order_id);
        data.put("pay_type", pay_type);

        //参数拼接
        String param = GsonUtil.toJson(data);
        LogUtil.i("平台币支付 request : " + param);

        //参数加密
        param = ParamEncryptor.encrypt(param);

        //发送请求
        createApiService();
        Call<UserDataBean> call = apiService.coinPay(param);
        HttpUrl url = call.request().url();
        LogUtil.i("平台币支付 url: " + url.toString());
        LogUtil.i(url.toString());
        call.enqueue(new ResponseCallback(4002, payCallback, new ResultListener() {
            @Override
            public void onSuccess(UserDataBean respondBean) {
                payCallback.onCoinPay(respondBean);
            }
        }));
    }

    /**
     * 支付码生成
     *
     * @param access_token 登录态
     * @param order_id     平台订单号
     * @param pay_code_type 支付码类型
     * @param payCallback  接口回调
     */
    @Override
    public void launchQrPay(String access_token, String order_id, String pay_code_type, final PayCallback payCallback) {
        prepareRequest();
        HashMap<String, String> postData = XDataBean.getInstance().getHashMap();
        SortedMap<String, Object> data = new TreeMap<>(postData);
        data.put("access_token", access_token);
        data.put("order_id", order_id);
        // The QR variant sends pay_code_type where the other two payment calls send pay_type.
        data.put("pay_code_type", pay_code_type);

        //参数拼接
        String param = GsonUtil.toJson(data);
        LogUtil.i("拉起二维码支付页面 request : " + param);

        //参数加密
        param = ParamEncryptor.encrypt(param);

        //发送请求
        createApiService();
        Call<UserDataBean> call = apiService.launchQrPay(param);
        LogUtil.i("拉起二维码支付页面 url: " + call.request().url().toString());
        call.enqueue(new ResponseCallback(4002, payCallback, new ResultListener() {
            @Override
            public void onSuccess(UserDataBean respondBean) {
                payCallback.onLaunchQrPay(respondBean);
            }
        }));
    }

    /**
     * 支付配置接口 用于渠道是否切支付
     *
     * @param access_token 登录态
     * @param payCallback  接口回调
     */
    @Override
    public void getPayConfig(String access_token, final PayCallback payCallback) {
        prepareRequest();
        HashMap<String, String> postData = XDataBean.getInstance().getHashMap();
        SortedMap<String, Object> data = new TreeMap<>(postData);
        // access_token is the only per-call field, so the answer depends on the account and the
        // common fields alone.
        data.put("access_token", access_token);

        //参数拼接
        String param = GsonUtil.toJson(data);

        //参数加密
        param = ParamEncryptor.encrypt(param);

        //发送请求
        createApiService();
        Call<UserDataBean> call = apiService.payConfig(param);
        LogUtil.i("支付配置接口 用于渠道是否切支付：" + call.request().url().toString());
        call.enqueue(new ResponseCallback(4008, payCallback, new ResultListener() {
            @Override
            public void onSuccess(UserDataBean respondBean) {
                payCallback.onPayConfig(respondBean);
            }
        }));
    }

    /**
     * 广告信息上传
     *
     * @param access_token 登录态
     * @param order_id     平台订单号
     * @param data         渠道广告json数据
     * @param payCallback   接口回调
     */
    @Override
    public void uploadAdInfo(String access_token, String order_id, String data, final PayCallback payCallback) {
        prepareRequest();
        HashMap<String, String> postData = XDataBean.getInstance().getHashMap();
        SortedMap<String, Object> params = new TreeMap<>(postData);
        params.put("access_token", access_token);
        params.put("order_id", order_id);
        // As in channelLogin, data is a JSON string stored as one field, so it is escaped inside
        // the outer JSON instead of becoming nested fields.
        params.put("data", data);

        //参数拼接
        String param = GsonUtil.toJson(params);
        LogUtil.i("广告信息上传 request : " + param);

        //参数加密
        param = ParamEncryptor.encrypt(param);

        //发送请求
        createApiService();
        Call<UserDataBean> call = apiService.uploadAdInfo(param);
        LogUtil.i("广告信息上传：" + call.request().url().toString());
        call.enqueue(new ResponseCallback(5005, payCallback, new ResultListener() {
            @Override
            public void onSuccess(UserDataBean responseBean) {
                LogUtil.i("广告信息上传 respond：" + responseBean.toString());
                payCallback.onAdInfoUpload(responseBean);
            }
        }));
    }

    /**
     * 广告订单更新
     *
     * @param access_token  登录态
     * @param reserved      未使用
     * @param cp_uid        cp账号id
     * @param cp_order_id   cp订单号
     * @param goods_id      商品id
     * @param goods_name    商品名称
     * @param role_id       角色id
     * @param role_name     角色名称
     * @param server_id     服务器id
     * @param server_name   服务器名称
     * @param level         角色等级
     * @param extend_params 扩展参数
     * @param order_id      平台订单号
     * @param payCallback    接口回调
     */
    @Override
    public void updateAdOrder(String access_token, String reserved, String cp_uid, String cp_order_id, String goods_id, String goods_name, String role_id, String role_name, String server_id, String server_name, int level, String extend_params, String order_id, final PayCallback payCallback) {
        prepareRequest();
        HashMap<String, String> postData = XDataBean.getInstance().getHashMap();
        SortedMap<String, Object> data = new TreeMap<>(postData);
        data.put("access_token", access_token);
        // The puts follow a different order from the parameter list. This has no effect on the
        // request, because the TreeMap sorts the keys before serialization.
        data.put("order_id", order_id);
        data.put("cp_order_id", cp_order_id);
        data.put("cp_uid", cp_uid);
        data.put("goods_id", goods_id);
        data.put("goods_name", goods_name);
        data.put("role_id", role_id);
        data.put("role_name", role_name);
        data.put("server_id", server_id);
        data.put("server_name", server_name);
        data.put("level", level);
        data.put("extend_params", extend_params);

        //参数拼接
        String param = GsonUtil.toJson(data);
        LogUtil.i("广告订单更新 request : " + param);

        //参数加密
        param = ParamEncryptor.encrypt(param);

        //发送请求
        createApiService();
        Call<UserDataBean> call = apiService.updateAdOrder(param);
        LogUtil.i("广告订单更新：" + call.request().url().toString());
        call.enqueue(new ResponseCallback(4006, payCallback, new ResultListener() {
            @Override
            public void onSuccess(UserDataBean respondBean) {
                LogUtil.i("广告订单更新 respond：" + respondBean.toString());
                payCallback.onUpdateAdOrder(respondBean);
            }
        }));
    }

    /**
     * 广告订单掉道具
     *
     * @param access_token  登录态
     * @param appid         appid
     * @param order_id      平台订单号
     * @param payCallback    接口回调
     */
    @Override
    public void adOrderDropProp(String access_token, String appid, String order_id, final PayCallback payCallback) {
        prepareRequest();
        HashMap<String, String> postData = XDataBean.getInstance().getHashMap();
        SortedMap<String, Object> data = new TreeMap<>(postData);
        data.put("access_token", access_token);
        data.put("order_id", order_id);
        // appid is sent as its own field beside the order and token, in addition to whatever the
        // common fields already carry.
        data.put("appid", appid);

        //参数拼接
        String param = GsonUtil.toJson(data);
        LogUtil.i("广告订单掉道具 request : " + param);

        //参数加密
        param = ParamEncryptor.encrypt(param);

        //发送请求
        createApiService();
        Call<UserDataBean> call = apiService.adOrderDropProp(param);
        LogUtil.i("广告订单掉道具：" + call.request().url().toString());
        call.enqueue(new ResponseCallback(4007, payCallback, new ResultListener() {
            @Override
            public void onSuccess(UserDataBean responseBean) {
                payCallback.onAdOrderDropProp(responseBean);
            }
        }));
    }

    /**
     * 渠道SDK支付
     *
     * @param channel_id 渠道id
     * @param channel_son_id 子渠道id
     * @param data 参数
     * @param order_id 订单号
     * @param payCallback 接口回调
     */
    @Override
    public void channelPay(String channel_id, String channel_son_id, String data, String order_id, final PayCallback payCallback) {
        XDataBean.getInstance().getHashMap();
        // This body holds only these four fields and none of the common XDataBean fields the other
        // calls carry. It is neither turned into JSON here nor passed through ParamEncryptor; the
        // map itself goes to channelApi.pay.
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("channel_id", channel_id);
        params.put("channel_son_id", channel_son_id);
        params.put("data", data);
        params.put("order_id", order_id);

        //发送请求
        createApiService();
        // A new Retrofit instance is built on ApiHost's channelUrl each time this method runs, so
        // the request does not go through apiService. A changed channelUrl takes effect from the
        // next payment.
        Retrofit vestRetrofit = new Retrofit.Builder()
                .baseUrl(ApiHost.getInstance().channelUrl)
                .build();
        ChannelApi channelApi = vestRetrofit.create(ChannelApi.class);
        // The path is built from channel_son_id and the vest id: channel_son_id "12" with vest id
        // "3" gives "/12/3". A null channel_son_id becomes the text "null" in the path, since Java
        // string concatenation writes null that way.
        channelApi.pay("/" + channel_son_id + "/" + PhoneParameterUtils.getInstance().getVestId(), params)
                .enqueue(new ResponseCallback(4004, payCallback, new ResultListener() {
                    @Override
                    public void onSuccess(UserDataBean responseBean) {
                        payCallback.onChannelPay(responseBean);
                    }
                }));
    }

    /**
     * 临时广告订单
     *
     * @param access_token 登录态
     * @param payCallback 接口回调
     */
    @Override
    public void createTempAdOrder(String access_token, final PayCallback payCallback) {
        prepareRequest();
        HashMap<String, String> postData = XDataBean.getInstance().getHashMap();
        SortedMap<String, Object> data = new TreeMap<>(postData);
        data.put("access_token", access_token);

        //参数拼接
        String param = GsonUtil.toJson(data);
        LogUtil.i("临时广告订单 request : " + param);

        //参数加密
        param = ParamEncryptor.encrypt(param);

        //发送请求
        createApiService();
        Call<UserDataBean> call = apiService.tempAdOrder(param);
        LogUtil.i("临时广告订单：" + call.request().url().toString());
        call.enqueue(new ResponseCallback(4005, payCallback, new ResultListener() {
            @Override
            public void onSuccess(UserDataBean responseBean) {
                payCallback.onTempAdOrder(responseBean);
            }
        }));
    }

    /*上报相关接口*/

    /**
     * 配置上报
     *
     * @param reportCallback 接口回调
     */
    @Override
    public void loadGameReport(final ReportCallback reportCallback) {
        prepareRequest();
        HashMap<String, String> postData = XDataBean.getInstance().getHashMap();
        // The body is only the sorted common fields, as in loadGameConfiguration.
        TreeMap<String, String> data = new TreeMap<>(postData);

        //参数拼接
        String param = GsonUtil.toJson(data);

        LogUtil.i("配置上报 request: " + param);

        //参数加密
        param = ParamEncryptor.encrypt(param);

        //发送请求
        createApiService();
        Call<UserDataBean> call = apiService.gameReport(param);
        LogUtil.i("配置上报 url: " + call.request().url().toString());
        call.enqueue(new ResponseCallback(1000, reportCallback, new ResultListener() {
            @Override
            public void onSuccess(UserDataBean responseBean) {
                reportCallback.onGameReport(responseBean);
            }

            // This onRetry override does nothing. Unlike the listeners in loadGameConfiguration
            // and loadDeviceLog, it starts no second attempt for the report.
            @Override
            public void onRetry() {
            }
        }));
    }

    /*设备相关接口*/

    /**
     * 进入角色
     *
     * @param access_token   登录态
     * @param role_id        角色id
     * @param role_name      角色名
     * @param server_id      服务器id
     * @param server_name    服务器名
     * @param level          角色等级
     * @param start_server_time 开服时间
     * @param deviceCallback 接口回调
     */
    @Override
    public void enterRole(String access_token, String role_id, String role_name, String server_id, String server_name, int level, String start_server_time, final DeviceCallback deviceCallback) {
        prepareRequest();
        HashMap<String, String> postData = XDataBean.getInstance().getHashMap();
        SortedMap<String, Object> data = new TreeMap<>(postData);
        data.put("access_token", access_token);
        data.put("role_id", role_id);
        data.put("role_name", role_name);
        data.put("server_id", server_id);
        data.put("server_name", server_name);
        data.put("level", level);
        // Both null and "0" are sent as "0"; any other value, such as "12345", passes unchanged.
        // This keeps a null from reaching the map as the field's value.
        data.put("start_server_time", start_server_time == null || "0".equals(start_server_time) ? "0" : start_server_time);

        //参数拼接
        String param = GsonUtil.toJson(data);
        LogUtil.i("进入角色 request：" + param);

        //参数加密
        param = ParamEncryptor.encrypt(param);

        //发送请求
        createApiService();
        Call<UserDataBean> call = apiService.enterRole(param);
        LogUtil.i("进入角色 url：" + call.request().url().toString());
        // 5001 is the code passed by enterRole, reportLevelData, reportErrors, logoutLog and
        // reportRoleData alike.
        call.enqueue(new ResponseCallback(5001, deviceCallback, new ResultListener() {
            @Override
            public void onSuccess(UserDataBean respondBean) {
                deviceCallback.onEnterRole(respondBean);
            }
        }));
    }

    /**
     * 设备日志
     *
     * @param deviceCallback 接口回调
     */
    @Override
    public void loadDeviceLog(final DeviceCallback deviceCallback) {
        prepareRequest();
        HashMap<String, String> postData = XDataBean.getInstance().getHashMap();
        TreeMap<String, String> data = new TreeMap<>(postData);

        //参数拼接
        String param = GsonUtil.toJson(data);

        LogUtil.i("设备日志 request：" + param);

        //参数加密
        param = ParamEncryptor.encrypt(param);

        //发送请求
        createApiService();
        Call<UserDataBean> call = apiService.deviceLog(param);
        LogUtil.i("设备日志 url：" + call.request().url().toString());
        call.enqueue(new ResponseCallback(5004, deviceCallback, new ResultListener() {
            @Override
            public void onSuccess(UserDataBean responseBean) {
                deviceCallback.onDeviceLog(responseBean);
            }

            @Override
            public void onRetry() {
                // A retry re-enters loadDeviceLog with the same callback, so the service, the
                // common fields and the encrypted body are all rebuilt, as in
                // loadGameConfiguration.
                createApiService();
                loadDeviceLog(deviceCallback);
            }
        }));
    }

    /**
     * 角色信息提交
     *
     * @param levelDataList  角色数据
     * @param type           类型
     * @param deviceCallback 接口回调
     */
    @Override
    public void reportLevelData(ArrayList<LevelDataBean> levelDataList, int type, final DeviceCallback deviceCallback) {
        // 遍历数据，按照访问令牌将数据进行分类
        HashMap<String, ArrayList<LevelDataBean>> hashMapList = new HashMap<>();
        // Beans are grouped by token. For tokens A, A, B, A, B the map ends with A holding three
        // beans and B two, each list in input order until it is sorted below. An empty list
        // creates no groups, so no request is sent and this method never reaches deviceCallback.
        for (LevelDataBean bean : levelDataList) {
            // HashMap accepts a null key, so beans whose token is null form one group of their own
            // and are sent with a null access_token.
            if (hashMapList.containsKey(bean.getToken())) {
                ArrayList<LevelDataBean> list = hashMapList.get(bean.getToken());
                list.add(bean);
            } else {
                ArrayList<LevelDataBean> list = new ArrayList<>();
                list.add(bean);
                hashMapList.put(bean.getToken(), list);
            }
        }
        // One request is sent for each distinct token, in HashMap iteration order rather than
        // input order. With two tokens, two Calls are enqueued and onLevelReport may run twice, in
        // either order. Collections.sort reorders the group's list in place by LevelDataBean's own
        // ordering, and it must run before toJson because the JSON is taken from that same list.
        for (String token : hashMapList.keySet()) {
            //对list进行排序
            Collections.sort(hashMapList.get(token));

            //构造统一请求数据
            TreeMap<String, Object> params = new TreeMap<>(XDataBean.getInstance().getHashMap());
            // The common fields are fetched again for each token, and access_token is set to the
            // group's token instead of any value from XDataBean.
            params.put("access_token", token);
            // type is an int and is boxed into the Object-valued map, the same way level is in the
            // order calls.
            params.put("type", type);
            // 角色数据
            String data = GsonUtil.toJson(hashMapList.get(token));
            // data is the group's JSON kept as one string field, and the same string is also
            // handed to buildRequestParam.
            params.put("data", data);
            // The value is the literal text "wifi_name", including its quote characters; no
            // network name is read here.
            params.put("wifi_name", "\"wifi_name\"");

            // buildRequestParam takes the place of the plain GsonUtil.toJson step used in the
            // other methods, and its result is what gets encrypted.
            String param = buildRequestParam(params, data);
            param = ParamEncryptor.encrypt(param);

            //发送请求
            createApiService();
            Call<UserDataBean> call = apiService.reportLevelData(param);
            call.enqueue(new ResponseCallback(5001, deviceCallback, new ResultListener() {
                @Override
                public void onSuccess(UserDataBean responseBean) {
                    deviceCallback.onLevelReport(responseBean);
                }
            }));
        }
    }

    /**
     * 设备异常信息上报
     *
     * @param errorDataList  errorDataBean list
     * @param deviceCallback 接口回调
     */
    @Override
    public void reportErrors(ArrayList<ErrorDataBean> errorDataList, final DeviceCallback deviceCallback) {
        // The body is the error list alone, serialized and encrypted, with no common fields and no
        // prepareRequest call; nothing about this request is logged.
        String param = GsonUtil.toJson(errorDataList);
        //参数加密
        param = ParamEncryptor.encrypt(param);

        createApiService();
        Call<UserDataBean> call = apiService.reportErrors(param);
        call.enqueue(new ResponseCallback(5001, deviceCallback, new ResultListener() {
            @Override
            public void onSuccess(UserDataBean responseBean) {
                deviceCallback.onErrorReport(responseBean);
            }
        }));

    }

    /**
     * 登出日志
     *
     * @param access_token   登录状态
     * @param deviceCallback 接口回调
     */
    @Override
    public void logoutLog(String access_token, DeviceCallback deviceCallback) {
        prepareRequest();
        HashMap<String, String> postData = XDataBean.getInstance().getHashMap();
        SortedMap<String, Object> data = new TreeMap<>(postData);
        data.put("access_token", access_token);
        // access_token is the only per-call field, and neither the body nor the URL is logged for
        // this call.
        String param = GsonUtil.toJson(data);
        //参数加密
        param = ParamEncryptor.encrypt(param);

        //发送请求
        createApiService();
        Call<UserDataBean> call = apiService.logoutLog(param);
        call.enqueue(new ResponseCallback(5001, deviceCallback, new ResultListener() {
            @Override
            public void onSuccess(UserDataBean responseBean) {
                deviceCallback.onLogoutLog(responseBean);
            }
        }));
    }

    /**
     * 角色信息提交
     *
     * @param token          token
     * @param params         附加参数
     * @param deviceCallback 接口回调
     */
    @Override
    public void reportRoleData(String token, HashMap<String, String> params, final DeviceCallback deviceCallback) {
        prepareRequest();
        HashMap<String, String> postData = XDataBean.getInstance().getHashMap();
        // getHashMap() builds a new map on every call, so putAll changes no shared state. An entry
        // in params replaces a common field that has the same key.
        postData.putAll(params);

        //参数拼接
        String param = GsonUtil.toJson(new TreeMap<>(postData));
        //参数加密
        param = ParamEncryptor.encrypt(param);

        //发送请求
        createApiService();
        // token is passed to apiService.reportRoleData as a separate argument beside the encrypted
        // body, not as an access_token field inside it. params were merged before the TreeMap was
        // made, so their keys are sorted together with the common ones.
        Call<UserDataBean> call = apiService.reportRoleData(token, param);
        call.enqueue(new ResponseCallback(5001, deviceCallback, new ResultListener() {
            @Override
            public void onSuccess(UserDataBean responseBean) {
                deviceCallback.onRoleDataReport(responseBean);
            }
        }));
    }

    /**
     * 心跳接口
     *
     * @param accessToken    登录态
     * @param configCallback 接口回调
     */
    @Override
    public void heartbeat(String accessToken, final ConfigCallback configCallback) {
        prepareRequest();
        HashMap<String, String> postData = XDataBean.getInstance().getHashMap();
        SortedMap<String, Object> data = new TreeMap<>(postData);
        // access_token is the only per-call field; the result goes to ConfigCallback.onHeartbeat,
        // not to a device callback.
        data.put("access_token", accessToken);

        //参数拼接
        String param = GsonUtil.toJson(data);
        LogUtil.i("心跳事件 request：" + param);

        //参数加密
        param = ParamEncryptor.encrypt(param);

        //发送请求
        createApiService();
        Call<UserDataBean> call = apiService.heartbeat(param);
        LogUtil.i("心跳事件 url：" + call.request().url().toString());
        call.enqueue(new ResponseCallback(5002, configCallback, new ResultListener() {
            @Override
            public void onSuccess(UserDataBean responseBean) {
                configCallback.onHeartbeat(responseBean);
            }
        }));
    }

    /**
     * 弹窗广告上报
     *
     * @param type           类型
     * @param popupIdsList   弹窗id列表
     * @param configCallback 接口回调
     */
    @Override
    public void reportPopup(String type, ArrayList<String> popupIdsList, final ConfigCallback configCallback) {
        prepareRequest();
        HashMap<String, String> postData = XDataBean.getInstance().getHashMap();
        SortedMap<String, Object> data = new TreeMap<>(postData);
        data.put("type", type);
        // type must not be null, because equals is called on it. For "level" the last list element
        // moves into the level field: ["p1", "p2", "5"] sends level "5" and popup_id ["p1", "p2"].
        // An empty list with type "level" throws IndexOutOfBoundsException at get(-1).
        if (type.equals("level")) {
            data.put("level", popupIdsList.get(popupIdsList.size() - 1));
            // remove(Object) drops the first element equal to that value, which is the last one
            // only if the value is not repeated: ["a", "b", "a"] leaves ["b", "a"]. The removal
            // changes the caller's own list, which stays shortened after the call returns.
            popupIdsList.remove(popupIdsList.get(popupIdsList.size() - 1));
        }
        // The list object itself goes into the map, so popup_id is serialized as a list of ids
        // rather than as one joined string.
        data.put("popup_id", popupIdsList);

        //参数加密
        String param = ParamEncryptor.encrypt(GsonUtil.toJson(data));

        //发送请求
        createApiService();
        // The Call is built and enqueued in one step, so neither the URL nor the body is logged
        // for this report.
        apiService.reportPopup(param).enqueue(new ResponseCallback(5003, configCallback, new ResultListener() {
            @Override
            public void onSuccess(UserDataBean responseBean) {
                configCallback.onPopupReport(responseBean);
            }
        }));
    }
}
