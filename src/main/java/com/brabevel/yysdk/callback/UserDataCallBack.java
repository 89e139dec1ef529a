/*
 * RequestCallBack passes parsed data to onSuccess and calls onRetry, which does nothing by
 * default.
 */
package com.brabevel.yysdk.callback;

import com.brabevel.yysdk.bean.UserDataBean;

public interface UserDataCallBack {
    void onSuccess(UserDataBean userDataBean);
    default void onRetry() {}
}
