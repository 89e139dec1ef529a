/*
 * Payment listener: paySuccessful and payFailed are required, while verificationData and closePay
 * do nothing by default.
 */
package com.brabevel.yysdk.callback;

public interface PayStatusCallBack {

    /**
     * 支付成功
     */
    void paySuccessful();

    /**
     * 支付失败
     */
    void payFailed();

    default void verificationData(int code, String data) {
    }

    default void closePay() {
    }
}
