package com.brabevel.yysdk.base;

/**
 * Description: 所有的回调基类
 */
public interface BaseOnDetailListener {
    /**
     *
     * @param interfaceId 接口id
     * @param code 错误码
     * @param message 错误信息
     */
    void onFailure(int interfaceId, int code, String message);
}
