/*
 * One success callback per login path in LoginModel, plus password reset; none has a default, so
 * every implementer must supply all seven.
 */
package com.brabevel.yysdk.model;

import com.brabevel.yysdk.base.BaseOnDetailListener;
import com.brabevel.yysdk.bean.UserDataBean;

//登录回调结果
public interface OnLoginDetailListener extends BaseOnDetailListener {

    void onSuccessPhoneLogin(UserDataBean messageData);

    void onSuccessChannelLogin(UserDataBean messageData);

    void onSuccessMobileAuthLogin(UserDataBean messageData);

    void onSuccessOrdinaryLogin(UserDataBean messageData);

    void onSuccessThirdPartyLogin(UserDataBean messageData);

    void onSuccessTokenLogin(UserDataBean messageData);

    void onSuccessForgetPassword(UserDataBean messageData);
}
