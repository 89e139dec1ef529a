/*
 * Serializable crash record with set-only fields for the error, a message, and the game and SDK
 * versions; it has no getters, so its contents leave only through serialization.
 */
package com.brabevel.yysdk.bean;

import java.io.Serializable;

/**
 * 崩溃信息
 */
public class ErrorDataBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private String error;
    private String msg;
    private String gv;//游戏版本
    private String sv;//SDK版本

    public void setError(String error) {
        this.error = error;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setGv(String gv) {
        this.gv = gv;
    }

    public void setSv(String sv) {
        this.sv = sv;
    }
}
