/*
 * Declares the account-profile requests: real-name verification, phone binding and change,
 * password change and the real-name check, each answered through an
 * OnAccountInformationDetailListener.
 */
package com.brabevel.yysdk.model;

/*
 * 请求账户资料的模块接口
 * */
public interface AccountInformationModel {

    /**
     * Each call answers through its listener, and each takes the session token first.
     */
    void realName(String token, String cardId,String name ,OnAccountInformationDetailListener onAccountInformationDetailListener);
    void bindPhone(String token, String phone,String authCode,OnAccountInformationDetailListener onAccountInformationDetailListener);
    void changePassword(String token,String password, OnAccountInformationDetailListener onAccountInformationDetailListener);
    /**
     * Changing a phone takes the new phone with its auth code, plus a key code and the old phone.
     */
    void changePhone(String token, String phone, String authCode, String keyCode,String oldPhone, OnAccountInformationDetailListener onAccountInformationDetailListener);
    void changePhoneKey(String token, String phone, String authCode, OnAccountInformationDetailListener onAccountInformationDetailListener);
    void checkRealName(String token, String type,  OnAccountInformationDetailListener onAccountInformationDetailListener);
}
