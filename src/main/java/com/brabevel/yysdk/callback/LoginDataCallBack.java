/*
 * Callback that receives the server's user data after a channel login.
 */
package com.brabevel.yysdk.callback;

import com.brabevel.yysdk.bean.UserDataBean;

/**
 * 渠道登录后返回服务端的用户数据
 */
public interface LoginDataCallBack {

    void userBeanReturn(UserDataBean userDataBean);
}
