/*
 * Login callbacks for token, password, third-party, phone, channel and mobile-auth login. All
 * default to no-ops, and the failure callbacks carry at most an error code.
 */
package com.brabevel.yysdk.view;

import com.brabevel.yysdk.base.BaseView;
import com.brabevel.yysdk.bean.UserDataBean;

public interface LoginView extends BaseView {

    default void addTokenLogin(UserDataBean data) {}

    default void addTokenLoginFailure(int errorCode) {}

    default void addLogin(UserDataBean data) {}

    default void addForgetPassword(UserDataBean data) {}

    default void addThirdPartyLogin() {}

    default void addPhoneLogin() {}

    default void addChannelLogin() {}

    default void addMobileAuthLogin(UserDataBean data) {}

    default void addMobileAuthLoginFailure() {}


}
