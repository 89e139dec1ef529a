/*
 * Declares each login path (channel, mobile auth, username and password, phone and SMS code,
 * third-party OAuth and token) plus SMS code fetch and password reset, all answered through
 * OnLoginDetailListener.
 */
package com.brabevel.yysdk.model;

/*
 * 请求登录的模块接口
 * */
public interface LoginModel {

    /**
     * Channel login carries its extra data as a json string.
     */
    void loadChannelLogin(String channelId, String channelSonId, String json, OnLoginDetailListener onLoginDetailListener);

    void loadMobileAuthLogin(String token, String carrier,  OnLoginDetailListener onLoginDetailListener);

    void loadOrdinaryLogin(String username, String password, OnLoginDetailListener onLoginDetailListener);

    void loadPhoneLogin(String phone, String authCode, OnLoginDetailListener onLoginDetailListener);

    void loadGetSMSCode(String phone, String type, OnLoginDetailListener onLoginDetailListener);

    void loadThirdPartyLogin(String code, String state, String oauth, OnLoginDetailListener onLoginDetailListener);

    void loadTokenLogin(String token, OnLoginDetailListener onLoginDetailListener);

    void forgetPassword(String phone, String password, String code,  OnLoginDetailListener onLoginDetailListener);
}
