/*
 * Holds int codes, one per backend operation, grouped by leading digit: 0 for game configuration,
 * 1000s for reporting and registration, 2000s for logins, 3000s for account and phone changes,
 * 4000s for orders and payment, and 5000s for logs, heartbeat and popup checks. One ad-pay code,
 * 5005, sits with the 5000s. The class has only static constants and no behaviour, and every value
 * is distinct.
 */
package com.brabevel.yysdk.commons;

public class ErrorCode {
    //游戏配置
    public static final int CONFIGURATION = 0;

    public static final int GAME_PEPORT = 1000;
    //普通注册
    public static final int ORDINARY_REGISTRATION = 1001;
    //随机注册
    public static final int RANDOM_REGISTRATION = 1002;

    //普通登陆
    public static final int ORDINARY_LOGIN = 2001;
    //手机验证码登陆
    public static final int PHONE_LOGIN = 2002;
    //获取验证码
    public static final int GET_SMS_CODE = 2003;
    //第三方登陆
    public static final int THIRD_PARTY_LOGIN = 2004;
    //	自动登录
    public static final int AUTOMATIC_LOGIN = 2005;
    //	渠道登录
    public static final int CHANNEL_LOGIN = 2006;
    //	手机直登 登录
    public static final int MOBILE_AUTH_LOGIN = 2007;
    //设备日志
    public static final int DEVICE_LOG = 5004;
    //心跳事件
    public static final int HEARTBEAT_EVENT = 5002;

    /**
     * Declaration order does not follow value order (5004, 5002, 5003, then 4001), so check the
     * existing values, not the neighbouring lines, before adding a code.
     */
    public static final int CHECK_POPUP = 5003;
    //	校验订单信息
    public static final int CHECKING_ORDER = 4001;
    //修改密码
    public static final int CHANGE_PASSWORD_CODE = 3001;
    //忘记密码
    public static final int FORGET_PASSWORD_CODE = 3002;
    //实名认证
    public static final int REAL_NAME_CODE = 3003;
    //认证手机
    public static final int BIND_PHONE_CODE = 3004;
    //支付实名认证
    public static final int PAY_REAL_NAME = 3005;
    //	更换手机号
    public static final int CHANGE_PHONE = 3006;
    //channel 接口创建订单
    public static final int CHANNEL_CREATE_ORDER = 4003;
    //	渠道订单校验
    public static final int CHANNEL_ORDER_VERIFICATION = 4004;
    //	渠道支付配置
    public static final int CHANNEL_PAY_CONFIG = 4008;
    //	创建订单
    public static final int CREATE_ORDER = 4002;
    //广告支付 获取订单号
    public static final int AD_PAY_ORDER = 4005;
    //	请求 ad-pay/create-order
    public static final int AD_PAY_ORDER_UPDATE = 4006;
    //	请求 ad-pay/sdk-notify
    public static final int AD_PAY_SDK_NOTIFY = 4007;
    //	请求 ad-pay/order-update-appid
    public static final int AD_PAY_ORDER_UPDATE_APPID = 5005;
    // 日志 通用日志上传
    public static final int LOG = 5001;


}
