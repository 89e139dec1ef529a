package com.brabevel.yysdk.callback;

/**
 * 退出游戏回调
 */
public interface ExitCallBack {

    /**
     * 确认退出
     */
    void exit();

    /**
     * 取消退出
     */
    default void cancelExit() {
    }
}
