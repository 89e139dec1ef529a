/*
 * Lists of popup ids grouped by moment: after activation, after login, before and after payment,
 * before exit, and on level. The getters return the lists themselves, so callers share them and
 * can change them. A list stays null unless it is filled at field level, for example by
 * deserialization.
 */
package com.brabevel.yysdk.bean;

import java.util.ArrayList;

/**
 * 各时机需要检查的弹窗ID
 */
public class PopupConfigBean {

    private ArrayList<String> after_activate;
    private ArrayList<String> after_login;
    private ArrayList<String> before_pay;
    private ArrayList<String> after_pay;
    private ArrayList<String> before_exit;
    private ArrayList<String> level;

    public ArrayList<String> getAfter_activate() {
        return after_activate;
    }

    public ArrayList<String> getAfter_login() {
        return after_login;
    }

    public ArrayList<String> getBefore_pay() {
        return before_pay;
    }

    public ArrayList<String> getAfter_pay() {
        return after_pay;
    }

    public ArrayList<String> getBefore_exit() {
        return before_exit;
    }

    public ArrayList<String> getLevel() {
        return level;
    }
}
