package com.brabevel.yysdk.commons;

import java.util.SortedMap;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface RequestAPI {
    /**
     * 获取游戏配置
     * @param parama
     * @return
     */
    @FormUrlEncoded
    @POST("game/config")
    Call<ResponseBody> getGameConfiguration(@Field("data")String parama);
    

    /**
     * 普通注册
     * @param param
     * @return
     */
    @FormUrlEncoded
    @POST("user/reg")
    Call<ResponseBody> getOrdinaryRegisterAnAccount(@Field("data")String param);
    /**
     * 随机注册
     * @param param
     * @return
     */
    @FormUrlEncoded
    @POST("user/rand-reg")
    Call<ResponseBody> getRandomRegistration(@Field("data")String param);
    /**
     * 奔溃上报
     * @param param
     * @return
     */
    @FormUrlEncoded
    @POST("error/log")
    Call<ResponseBody> getErrorLog(@Field("data")String param);
    /**
     * 异常上报
     * @param url
     * @param param
     * @return
     */
    @FormUrlEncoded
    @POST("{url}")
    Call<ResponseBody> getReport(@Path("url")String url , @Field("data")String param);
    /**
     * 游戏上报
     * @param param
     * @return
     */
    @FormUrlEncoded
    @POST("game/report")
    Call<ResponseBody> getGameReport(@Field("data")String param);
    /**
     * 批量日志
     * @param param
     * @return
     */
    @FormUrlEncoded
    @POST("log/level-log-batch")
    Call<ResponseBody> getBatchLevelLog(@Field("data")String param);
    /**
     * 角色上报
     * @param param
     * @return
     */
    @FormUrlEncoded
    @POST("log/level-log")
    Call<ResponseBody> getLevelLog(@Field("data")String param);
    /**
     * 登录角色日志
     * @param param
     * @return
     */
    @FormUrlEncoded
    @POST("log/login-role-log")
    Call<ResponseBody> getLoginRoleLog(@Field("data")String param);
    /**
     * 退出日志
     * @param param
     * @return
     */
    @FormUrlEncoded
    @POST("user/offline")
    Call<ResponseBody> getQuitLog(@Field("data")String param);
    /**
     * 设备日志
     * @param param
     * @return
     */
    @FormUrlEncoded
    @POST("log/device-log")
    Call<ResponseBody> getDeviceLog(@Field("data")String param);
    /**
     * 普通登陆
     * @param param
     * @return
     */
    @FormUrlEncoded
    @POST("user/login")
    Call<ResponseBody> getOrdinaryLogin(@Field("data")String param);

    /**
     * 心跳事件
     * @param param 
     * @return
     */
    @FormUrlEncoded
    @POST("user/heartbeat")
    Call<ResponseBody> getHeartbeatEvent(@Field("data")String param);
    /**
     * 获取验证码
     * @param param 
     * @return
     */
    @FormUrlEncoded
    @POST(" sms/send-sms")
    Call<ResponseBody> getSMSCode(@Field("data")String param);

    /**
     * 手机验证码登录
     * @param param
     * @return
     */
    @FormUrlEncoded
    @POST("user/mobile-login")
    Call<ResponseBody> getPhoneVerificationCodeLogin(@Field("data")String param);
    /**
     * 第三方登陆
     * @param param
     * @return
     */
    @FormUrlEncoded
    @POST("user/oauth-login")
    Call<ResponseBody> getThirdPartyLogin(@Field("data")String param);
    /**
     * 自动登录
     * @param param
     * @return
     */
    @FormUrlEncoded
    @POST("user/token-login")
    Call<ResponseBody> getTokenLogin(@Field("data")String param);
    /**
     * 渠道登录
     * @param param
     * @return
     */
    @FormUrlEncoded
    @POST("channel-user/token-login")
    Call<ResponseBody> getChannelLogin(@Field("data")String param);
    /**
     * 手机直登
     * @param param
     * @return
     */
    @FormUrlEncoded
    @POST("user/mobile-auth-login")
    Call<ResponseBody> getMobileAuthLogin(@Field("data")String param);

    /**
     * 获取支付订单状态
     * @param param
     * @return
     */
    @FormUrlEncoded
    @POST("pay/get-order-status")
    Call<ResponseBody> getCheckingOrder(@Field("data")String param);
    /**
     * 调起支付
     * @param param
     * @return
     */
    @FormUrlEncoded
    @POST("pay/pay")
    Call<ResponseBody> getPullUpPayment(@Field("data")String param);
    /**
     * 平台币充值
     * @param param
     * @return
     */
    @FormUrlEncoded
    @POST("pay/notify/default/IntegralPay")
    Call<ResponseBody> getPlatformCurrencyPayment(@Field("data")String param);
    /**
     * 二维码调起支付
     * @param param
     * @return
     */
    @FormUrlEncoded
    @POST("pay/pay-code")
    Call<ResponseBody> getQRCodePullUpPayment(@Field("data")String param);

    /**
     * 修改密码
     * @param param
     * @return
     */
    @FormUrlEncoded
    @POST("user/change-password")
    Call<ResponseBody> getChangePassword(@Field("data")String param);
    /**
     * 忘记密码
     * @param param
     * @return
     */
    @FormUrlEncoded
    @POST("user/forget-password")
    Call<ResponseBody> getForgetPassword(@Field("data")String param);
    /**
     * 实名认证
     * @param param
     * @return
     */
    @FormUrlEncoded
    @POST("user/real-name")
    Call<ResponseBody> getRealName(@Field("data")String param);
    /**
     * 绑定手机
     * @param param
     * @return
     */
    @FormUrlEncoded
    @POST("user/bind-mobile")
    Call<ResponseBody> getBindPhone(@Field("data")String param);
    /**
     * 更换手机号
     * @param param
     * @return
     */
    @FormUrlEncoded
    @POST("user/unbind-mobile")
    Call<ResponseBody> getChangePhoneKey(@Field("data")String param);
    /**
     * 认证手机号
     * @param param
     * @return
     */
    @FormUrlEncoded
    @POST("user/retry-bind-mobile")
    Call<ResponseBody> getChangePhone(@Field("data")String param);

    /**
     * 弹框
     * @param param
     * @return
     */
    @FormUrlEncoded
    @POST("popup/check")
    Call<ResponseBody> getCheckPopup(@Field("data")String param);
    /**
     * 检查实名认证
     * @param param
     * @return
     */
    @FormUrlEncoded
    @POST("user/check-real-name")
    Call<ResponseBody> getCheckRealName(@Field("data")String param);
    /**
     * 创建订单
     * @param param
     * @return
     */
    @FormUrlEncoded
    @POST("pay/create-order")
    Call<ResponseBody> getCreateOrder(@Field("data")String param);
    /**
     * 创建渠道订单
     * @param param
     * @return
     */
    @FormUrlEncoded
    @POST("channel-pay/create-order")
    Call<ResponseBody> getChannelCreateOrder(@Field("data")String param);
    /**
     * 渠道订单校验
     * @param url
     * @param param
     * @return
     */
    @FormUrlEncoded
    @POST("channel-pay/notify{url}")
    Call<ResponseBody> getChannelOrderVerification(@Path(value = "url", encoded = true)String url ,@FieldMap SortedMap<String , Object> param);
    /**
     * 渠道支付配置
     * @param param
     * @return
     */
    @FormUrlEncoded
    @POST("channel-pay/config")
    Call<ResponseBody> getChannelPayConfig(@Field("data")String param);
    /**
     * 广告支付
     * @param param
     * @return
     */
    @FormUrlEncoded
    @POST("ad-pay/get-order-id")
    Call<ResponseBody> getADPayOrder(@Field("data")String param);
    /**
     * 广告支付-update
     * @param param
     * @return
     */
    @FormUrlEncoded
    @POST("ad-pay/create-order")
    Call<ResponseBody> getADPayOrderUpdate(@Field("data")String param);
    /**
     * 广告支付-通知sdk
     * @param param
     * @return
     */
    @FormUrlEncoded
    @POST("ad-pay/sdk-notify")
    Call<ResponseBody> getADPaySDKNotify(@Field("data")String param);
    /**
     * 广告支付-order-appid
     * @param param
     * @return
     */
    @FormUrlEncoded
    @POST("ad-pay/order-update-appid")
    Call<ResponseBody> getADPayOrderUpdateAppId(@Field("data")String param);
}
