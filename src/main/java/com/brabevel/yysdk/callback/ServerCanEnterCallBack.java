/*
 * Callback that reports whether the chosen server can be entered.
 */
package com.brabevel.yysdk.callback;

/**
 * 区服是否可以进入回调
 */
public interface ServerCanEnterCallBack {

    void canEnterListen(boolean canEnter);
}
