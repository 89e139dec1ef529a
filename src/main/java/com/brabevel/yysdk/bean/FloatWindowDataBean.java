/*
 * One entry of the floating menu, made of a display name, target url, value and image reference.
 * Once built with the four-argument constructor it cannot change; the empty constructor leaves
 * every field null.
 */
package com.brabevel.yysdk.bean;

/**
 * 悬浮窗菜单项
 */
public class FloatWindowDataBean {

    private String name;
    private String url;
    private String value;
    /**
     * 数字为本地资源ID，否则为图片地址
     */
    private String img;

    public FloatWindowDataBean() {
    }

    public FloatWindowDataBean(String name, String url, String value, String img) {
        this.name = name;
        this.url = url;
        this.value = value;
        this.img = img;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public String getValue() {
        return value;
    }

    public String getImg() {
        return img;
    }

    /**
     * Null fields print as 'null' inside the quotes.
     */
    @Override
    public String toString() {
        return "FloatWindowDataBean{" +
                "name='" + name + '\'' +
                ", url='" + url + '\'' +
                ", value='" + value + '\'' +
                ", img='" + img + '\'' +
                '}';
    }
}
