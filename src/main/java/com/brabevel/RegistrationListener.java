/*
 * Two registration requests, each answering through an OrderCallBack.
 */
package com.brabevel;

public interface RegistrationListener {

    void onRegistrationResult(String id, String mail, OrderCallBack listener);

    void onRegistration(OrderCallBack listener);

}
