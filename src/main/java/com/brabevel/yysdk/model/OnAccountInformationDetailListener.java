package com.brabevel.yysdk.model;

import com.brabevel.yysdk.base.BaseOnDetailListener;
import com.brabevel.yysdk.bean.UserDataBean;

public interface OnAccountInformationDetailListener extends BaseOnDetailListener {

    void onSuccessRealName(UserDataBean messageData);

    void onSuccessBindPhone(UserDataBean messageData);

    void onSuccessChangePassword(UserDataBean messageData);

    void onSuccessChangePhone(UserDataBean messageData);

    void onSuccessChangePhoneKey(UserDataBean messageData);

    /**
     * Unlike the other callbacks, this one also hands back the check's type ("login" or "pay")
     * alongside the response data.
     */
    void onSuccessCheckRealName(UserDataBean messageData, String type);
}
