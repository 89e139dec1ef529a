/*
 * One payment method from the server: display name, picture, action, kind (url, qrcode or
 * integral), host and balance text. Only the name can be set here.
 */
package com.brabevel.yysdk.bean;

/**
 * 支付方式
 */
public class PayTypeBean {

    private String name;
    private String pic;
    private String action;
    private String type;//url、qrcode、integral
    private String host;
    private String integral;//余额

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPic() {
        return pic;
    }

    public String getAction() {
        return action;
    }

    public String getType() {
        return type;
    }

    public String getHost() {
        return host;
    }

    public String getIntegral() {
        return integral;
    }
}
