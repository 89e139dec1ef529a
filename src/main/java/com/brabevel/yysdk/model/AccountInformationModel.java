package com.brabevel.yysdk.model;

/*
 * 请求账户资料的模块接口
 * */
public interface AccountInformationModel {

    /**
     * Each call answers through its listener; realName, bindPhone and changePhone also take a
     * session token, while the other three do not.
     */
    void realName(String realname, String idcard,String token ,OnAccountInformationDetailListener onAccountInformationDetailListener);
    void bindPhone(String newPhone, String code,String token,OnAccountInformationDetailListener onAccountInformationDetailListener);
    void changePassword(String oldPassword,String newPassword, OnAccountInformationDetailListener onAccountInformationDetailListener);
    void changePhone(String oldPhone, String i_dispy, String newPhone, String newCode,String token, OnAccountInformationDetailListener onAccountInformationDetailListener);
    void changePhoneKey(String key, String phone, String smd, OnAccountInformationDetailListener onAccountInformationDetailListener);
    void checkRealName(String realname, String idcard,  OnAccountInformationDetailListener onAccountInformationDetailListener);
}
