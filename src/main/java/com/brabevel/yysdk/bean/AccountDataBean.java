/*
 * Serializable record of a saved login holding account, password and token; each field can be
 * changed after creation, so a stored entry can be updated in place.
 */
package com.brabevel.yysdk.bean;

import java.io.Serializable;

/**
 * 本地保存的登录帐号
 */
public class AccountDataBean implements Serializable {
    /**
     * A fixed serial version keeps objects written earlier readable after compatible changes to
     * the class.
     */
    private static final long serialVersionUID = 1L;

    private String account;
    private String password;
    private String token;

    public AccountDataBean(String account, String password, String token) {
        this.account = account;
        this.password = password;
        this.token = token;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
