package com.brabevel.yysdk.utils;

import com.brabevel.yysdk.base.BaseMethodPasser;

/**
 * A pass reads IMEI, and a fail persists a false permission status.
 */
public class ImeiPermissionCallback extends BaseMethodPasser {
    public final PhoneParameterUtils phoneParameterUtils;

    public ImeiPermissionCallback(PhoneParameterUtils phoneParameterUtils) {
        this.phoneParameterUtils = phoneParameterUtils;
    }

    @Override
    public void onFail() {
        SharedPreferencesUtil.setPermissionStatus(false);
    }

    @Override
    public void onPass() {
        phoneParameterUtils.obtainIMEI();
    }
}
