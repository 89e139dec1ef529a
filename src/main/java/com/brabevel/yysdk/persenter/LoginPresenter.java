package com.brabevel.yysdk.persenter;

import com.brabevel.yysdk.view.LoginView;

/**
 * 登录接口控制器
 */
public interface LoginPresenter {
    /**
     *  重置密码
     * @param mobile 手机号
     * @param password 新密码
     * @param code 验证码
     * @param loginView
     */
    void loadForgetPassword(String mobile, String password, String code, LoginView loginView);

    /**
     *  普通登录
     * @param user 用户名
     * @param pwd 密码
     * @param loginView
     */
    void loadOrdinaryLogin(String user, String pwd, LoginView loginView);

    /**
     * token 登录
     * @param token token
     * @param loginView
     */
    void loadTokenLogin(String token, LoginView loginView);

    /**
     *  手机号验证码登录
     * @param phone 手机号
     * @param code 验证码
     * @param loginView
     */
    void loadPhoneCodeLogin(String phone, String code, LoginView loginView);

    /**
     * 一键登录
     * @param token 一键登录的token
     * @param carrier 运营商
     * @param loginView
     */
    void loadMobileAuthLogin(String token, String carrier, LoginView loginView);

    /**
     *  发送短信验证码
     * @param phone 手机号
     * @param type 发送的短信类型
     * @param loginView
     */
    void loadSMSCode(String phone, String type, LoginView loginView);

    /**
     * 三方登录
     * @param code
     * @param state
     * @param oauth
     * @param loginView
     */
    void loadThirdPartyLogin(String code, String state, String oauth, LoginView loginView);

    /**
     * SDK渠道登录
     * @param channelId
     * @param channelSonId
     * @param data
     * @param loginView
     */
    void loadChannelLogin(String channelId, String channelSonId, String data, LoginView loginView);
}
