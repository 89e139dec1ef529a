/*
 * Real-name listener; both outcomes do nothing by default, so overriding is optional.
 */
package com.brabevel.yysdk.callback;

public interface ReaNameCallBack {

    /**
     * 实名认证成功
     */
    default void onSuccessRealName() {
    }

    /**
     * 实名认证失败
     */
    default void failureRealName() {
    }
}
