package com.brabevel.yysdk.persenter;

import com.brabevel.yysdk.view.AccountInformationView;

/**
 * 账户信息相关接口
 */
public interface AccountInformationPresenter {
    /**
     * 修改密码
     * @param token 令牌
     * @param pwd 新密码
     * @param accountInformationView 回调对象
     */
    void loadChangePassword(String token,String pwd, AccountInformationView accountInformationView);

    /**
     * 实名认证
     * @param token 令牌
     * @param idCard 证件号码
     * @param realName 姓名
     * @param accountInformationView 回调对象
     */
    void loadRealName(String token, String idCard, String realName, AccountInformationView accountInformationView);

    /**
     * 检查是否已实名
     * @param token 令牌
     * @param type 类型
     * @param accountInformationView 回调对象
     */
    void loadCheckRealName(String token, String type, AccountInformationView accountInformationView);

    /**
     * 绑定手机号
     * @param token 令牌
     * @param phone 手机号
     * @param code 验证码
     * @param accountInformationView 回调对象
     */
    void loadBindPhone(String token, String phone, String code, AccountInformationView accountInformationView);

    /**
     * 获取修改手机号所需的key
     * @param token 令牌
     * @param phone 手机号
     * @param code 验证码
     * @param accountInformationView 回调对象
     */
    void loadChangePhoneKey(String token, String phone, String code, AccountInformationView accountInformationView);

    /**
     * 修改绑定手机号
     * @param token 令牌
     * @param phone 需要重新绑定的手机号
     * @param code 接收的验证码
     * @param key 前一个接口返回的key
     * @param oldPhone 原来的手机号
     * @param accountInformationView 回调对象
     */
    void loadChangePhone(String token, String phone, String code, String key, String oldPhone, AccountInformationView accountInformationView);
}
