package com.brabevel.yysdk.callback;

/**
 * 流程放行回调
 */
public interface MethodPasserCallBack {

    /**
     * 放行，继续执行后续流程
     */
    void onPass();

    /**
     * 未放行
     */
    default void onFail() {
    }
}
