/*
 * Success callbacks for the data-log uploads; all have empty default bodies, so an implementer
 * overrides only those it needs.
 */
package com.brabevel.yysdk.model;

import com.brabevel.yysdk.base.BaseOnDetailListener;
import com.brabevel.yysdk.bean.UserDataBean;

/*
 * 请求发送数据日志的回调接口
 * */
public interface OnDataLogDetailListener extends BaseOnDetailListener {

    /**
     * Each success callback receives the response as a UserDataBean.
     */
    default void onSuccessLoginRoleLog(UserDataBean messageData){

    }

    default void onSuccessLevelLog(UserDataBean messageData){

    }

    default void onSuccessErrorLog(UserDataBean messageData){

    }

    default void onSuccessBatchLevelLog(UserDataBean messageData){

    }

    default void onSuccessDeviceLog(UserDataBean messageData){

    }

    default void onSuccessQuitLog(UserDataBean messageData){

    }

    default void onSuccessReportLog(UserDataBean messageData){

    }
}
