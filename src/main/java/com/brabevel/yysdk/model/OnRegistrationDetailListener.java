/*
 * Success callbacks for the two registration paths, ordinary and random; both must be implemented.
 */
package com.brabevel.yysdk.model;

import com.brabevel.yysdk.base.BaseOnDetailListener;
import com.brabevel.yysdk.bean.UserDataBean;

//注册回调结果
public interface OnRegistrationDetailListener extends BaseOnDetailListener {

    void onSuccessOrdinaryRegisterAnAccount(UserDataBean messageData);

    void onSuccessRandomRegistration(UserDataBean messageData);
}
