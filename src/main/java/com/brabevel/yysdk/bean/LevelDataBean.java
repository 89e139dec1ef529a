/*
 * Serializable level record for one role on one server. Time and token are not constructor
 * arguments and stay null until set. Records order by time, then by level.
 */
package com.brabevel.yysdk.bean;

import java.io.Serializable;

/**
 * 角色等级记录，先存到本地，再批量上报
 */
public class LevelDataBean implements Serializable, Comparable<LevelDataBean> {
    private static final long serialVersionUID = 1L;

    private String role_id;
    private String role_name;
    private String server_id;
    private String server_name;
    private int level;
    private String time;
    private String token;

    public LevelDataBean(String role_id, String role_name, String server_id, String server_name, int level) {
        this.role_id = role_id;
        this.role_name = role_name;
        this.server_id = server_id;
        this.server_name = server_name;
        this.level = level;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * 按记录时间排序，同一时间按等级排序
     */
    @Override
    public int compareTo(LevelDataBean o) {
        // String.valueOf turns a null time into "null", so unset times compare as that text
        // instead of throwing. Times compare as text, so "10:05" sorts before "9:00".
        int result = String.valueOf(time).compareTo(String.valueOf(o.time));
        // On equal times the lower level comes first: at the same time, level 3 against level 5
        // gives -1.
        return result != 0 ? result : Integer.compare(level, o.level);
    }
}
