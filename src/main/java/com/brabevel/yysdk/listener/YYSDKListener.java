package com.brabevel.yysdk.listener;

/*
 * 透出项目接口回调
 * */
public interface YYSDKListener {

    //游戏平台点击协议
    default void AgreementCallBack(boolean isAgreed){

    }
}
