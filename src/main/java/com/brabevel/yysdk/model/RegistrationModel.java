/*
 * Declares random registration, which takes no input, and registration with a chosen username and
 * password.
 */
package com.brabevel.yysdk.model;

/*
 * 请求注册的模块接口
 * */
public interface RegistrationModel {

    void loadRandomRegistration(OnRegistrationDetailListener onRegistrationDetailListener);

    void loadOrdinaryRegistration(String username, String password, OnRegistrationDetailListener onRegistrationDetailListener);
}
