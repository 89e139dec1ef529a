/*
 * Holds the server base addresses and the relative endpoint paths joined to them. A lazily created
 * single instance starts on a fixed primary host. setDomain moves it to a supplied domain,
 * domainNameChange fails over to the backup host, and resetDomian returns to the primary, or to
 * the supplied domain if one was set. SERVER_ADDRESS (v2) and SERVER_ADDRESS_V1 are rebuilt from
 * the chosen host on every switch.
 */
package com.brabevel.yysdk.commons;

import android.text.TextUtils;

public class Urls {
    private static Urls instance;

    public static final String DOMAIN_NAME_HOST = "https://plat.primary-host.example";
    public static final String DOMAIN_NAME_HOST_BK = "https://plat.backup-host.example";

    /**
     * DOMAIN_NAME is the active host and DOMAIN_NAME_BK the host that domainNameChange moves the
     * addresses to; both start on the fixed hosts.
     */
    public String DOMAIN_NAME = DOMAIN_NAME_HOST;
    public String DOMAIN_NAME_BK = DOMAIN_NAME_HOST_BK;
    /**
     * Empty until setDomain accepts a domain; while it is non-empty, resetDomian uses it for both
     * the primary and the backup.
     */
    public String DOMAIN_NAME_META = "";


    public String SERVER_ADDRESS = DOMAIN_NAME + "/api/mobile/v2/";
    public String SERVER_ADDRESS_V1 = DOMAIN_NAME + "/api/mobile/v1/";

    //普通注册
    public static final String ORDINARY_REGISTRATION = "user/reg";
    //随机注册
    public static final String RANDOM_REGISTRATION = "user/rand-reg";
    //普通登陆
    public static final String ORDINARY_LOGIN = "user/login";
    //手机验证码登陆
    public static final String PHONE_VERIFICATION_CODE_LOGIN = "user/mobile-login";
    //获取验证码
    public static final String GET_SMS_CODE = " sms/send-sms";
    //游戏配置
    public static final String GAME_CONFIGURATION = "game/config";

    //设备日志
    public static final String DEVICE_LOG = "log/device-log";
    //心跳事件
    public static final String HEARTBEAT_EVENT = "user/heartbeat";

    //退出日志
    public static final String QUIT_LOG = "user/offline";

    //直登
    public static final String MOBILE_AUTH_LOGIN = "user/mobile-auth-login";

    //检测 是否有弹框
    public static final String CHECK_POPUP = "popup/check";

    //异常上报
    public static final String ERROR_LOG = "error/log";
    //游戏上报
    public static final String GAME_REPORT = "game/report";

    //	第三方登陆
    public static final String THIRD_PARTY_LOGIN = "user/oauth-login";
    //	自动登录
    public static final String TOKEN_LOGIN = "user/token-login";
    //	渠道登录
    public static final String CHANNEL_LOGIN = "channel-user/token-login";
    //	查询订单状态
    public static final String CHECKING_ORDER = "pay/get-order-status";
    //	二维码调起支付
    public static final String QR_CODE_PULL_UP_PAYMENT = "pay/pay-code";
    //	调起支付
    public static final String PULL_UP_PAYMENT = "pay/pay";
    //	平台币充值
    public static final String PLATFORM_CURRENCY_PAYMENT = "pay/notify/default/IntegralPay";
    //修改密码
    public static final String CHANGE_PASSWORD = "user/change-password";
    //忘记密码
    public static final String FORGET_PASSWORD = "user/forget-password";
    //实名认证
    public static final String REAL_NAME = "user/real-name";
    //绑定手机
    public static final String BIND_PHONE = "user/bind-mobile";
    //检测实名认证
    public static final String CHECK_REAL_NAME= "user/check-real-name";
    //	校验渠道订单
    public static final String CHANNEL_ORDER_VERIFICATION = "channel-pay/notify";
    //创建渠道订单
    public static final String CHANNEL_CREATE_ORDER ="channel-pay/create-order";
    //	获取渠道支付配置
    public static final String CHANNEL_PAY_CONFIG = "channel-pay/config";
    //	通用上报接口
    public static final String LEVEL_LOG = "log/level-log";
    //	角色上报
    public static final String BATCH_LEVEL_LOG = "log/level-log-batch";
    public static final String LOGIN_ROLE_LOG = "log/login-role-log";
    //广告支付 获取订单号
    public static final String AD_PAY_ORDER = "ad-pay/get-order-id";
    /**
     * Matches the route on RequestAPI.getCreateOrder; keep the two in step when a path changes.
     */
    public static final String CREATE_ORDER = "pay/create-order";
    public static final String AD_PAY_ORDER_UPDATE = "ad-pay/create-order";
    //	请求 ad-pay/sdk-notify
    public static final String AD_PAY_SDK_NOTIFY = "ad-pay/sdk-notify";
    //	请求 ad-pay/order-update-appid
    public static final String AD_PAY_ORDER_UPDATE_APPID = "ad-pay/order-update-appid";

    public static final String CHANGE_PHONE = "user/retry-bind-mobile";
    public static final String CHANGE_PHONE_KEY = "user/unbind-mobile";

    /**
     * Static, so the failover state outlives resetDomian, which never clears it; only
     * domainNameChange sets it.
     */
    public static boolean domainNameChangeStatus = false;
    public static int retryNumber = 0;


    /**
     * The first call builds the instance and runs resetDomian; with DOMAIN_NAME_META still empty,
     * that leaves the fixed primary and backup hosts.
     */
    public static Urls getInstance() {
        if (instance == null) {
            instance = new Urls();
            instance.resetDomian();
        }
        return instance;
    }

    public void setDomain(String domian){
        // Rejects null or empty input, and input that is nothing but the literal placeholder
        // token; input made of x plus the token is accepted and stored whole, token included.
        if(!TextUtils.isEmpty(domian) && !TextUtils.isEmpty(domian.replace("{{$appkey9}}",""))){
            swithDomian(domian);
            // Recorded after the switch so that later resetDomian calls return to this domain
            // rather than to the fixed hosts.
            DOMAIN_NAME_META = domian;//初始值
        }
    }

    /**
     * Points both the active and the backup host at the same domain, so a later domainNameChange
     * keeps this host and only sets the flag; empty input changes nothing.
     */
    public void swithDomian(String domian){
        if(!TextUtils.isEmpty(domian)){
            SERVER_ADDRESS = domian + "/api/mobile/v2/";
            SERVER_ADDRESS_V1 = domian + "/api/mobile/v1/";
            DOMAIN_NAME = domian;
            DOMAIN_NAME_BK = domian;
        }
    }

    /**
     * Undoes domainNameChange by rebuilding both addresses from the restored primary; the static
     * flag keeps its value.
     */
    public void resetDomian(){
        DOMAIN_NAME = DOMAIN_NAME_HOST;
        DOMAIN_NAME_BK = DOMAIN_NAME_HOST_BK;
        if(!TextUtils.isEmpty(DOMAIN_NAME_META)){
            DOMAIN_NAME = DOMAIN_NAME_META;
            DOMAIN_NAME_BK = DOMAIN_NAME_META;
        }

        SERVER_ADDRESS = DOMAIN_NAME + "/api/mobile/v2/";
        SERVER_ADDRESS_V1 = DOMAIN_NAME + "/api/mobile/v1/";
    }

    public static Boolean getDomainNameChangeStatus() {
        return domainNameChangeStatus;
    }

    public void domainNameChange(){
        domainNameChangeStatus = true;
        SERVER_ADDRESS_V1 = DOMAIN_NAME_BK + "/api/mobile/v1/";
        SERVER_ADDRESS = DOMAIN_NAME_BK + "/api/mobile/v2/";
    }
}
