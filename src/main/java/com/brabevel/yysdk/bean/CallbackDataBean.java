/*
 * Outer layer of a server response; only the nested user data has an accessor.
 */
package com.brabevel.yysdk.bean;

/**
 * 服务端返回的数据外层
 */
public class CallbackDataBean {

    private int code;
    private String message;
    private UserDataBean data;

    public UserDataBean getData() {
        return data;
    }
}
