/*
 * Login listener in which only login and switchAccount must be implemented; the loginData
 * overloads, loginFailed, loginCancel and verificationData do nothing by default.
 */
package com.brabevel.yysdk.callback;

public interface LoginCallBack {

    /**
     * 获取登录参数
     *
     * @param loginData 登录参数
     */
    void login(String loginData);

    /**
     * 获取切换账号返回的 code
     */
    void switchAccount();

    default void loginData(String channelId, String channelSonId, String json) {
    }

    default void loginData(String channelId, String channelSonId, String json, LoginDataCallBack loginDataCallBack) {
    }

    default void loginFailed() {
    }

    default void loginCancel() {
    }

    default void verificationData(int code, String data) {
    }
}
