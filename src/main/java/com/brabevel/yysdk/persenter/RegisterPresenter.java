package com.brabevel.yysdk.persenter;

import com.brabevel.yysdk.view.RegisterView;

/**
 * 注册接口控制器
 */
public interface RegisterPresenter{
    /**
     *  普通注册
     * @param user 用户名
     * @param pwd 密码
     * @param registerView
     */
    void loadOrdinaryRegistration(String user, String pwd, RegisterView registerView);

    /**
     *  随机注册
     * @param registerView
     */
    void loadRandomRegistration(RegisterView registerView);

}
