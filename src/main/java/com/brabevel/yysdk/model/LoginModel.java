package com.brabevel.yysdk.model;

/*
 * 请求登录的模块接口
 * */
public interface LoginModel {

    void loadChannelLogin(String stype, String i_dispy, String ouid, OnLoginDetailListener onLoginDetailListener);

    void loadMobileAuthLogin(String mobileToken, String oauthCode,  OnLoginDetailListener onLoginDetailListener);

    void loadOrdinaryLogin(String username, String password, OnLoginDetailListener onLoginDetailListener);

    void loadPhoneLogin(String phone, String phonecode, OnLoginDetailListener onLoginDetailListener);

    /**
     * Answers through OnLoginDetailListener, which has no success callback of its own for an SMS
     * code, unlike every login call here.
     */
    void loadGetSMSCode(String phone, String sign, OnLoginDetailListener onLoginDetailListener);

    void loadThirdPartyLogin(String accountkey, String openid, String nword, OnLoginDetailListener onLoginDetailListener);

    void loadTokenLogin(String token, OnLoginDetailListener onLoginDetailListener);

    void forgetPassword(String phone, String smd, String newpassword,  OnLoginDetailListener onLoginDetailListener);
}
