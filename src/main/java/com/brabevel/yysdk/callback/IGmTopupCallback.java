package com.brabevel.yysdk.callback;

/**
 * GM商城充值回调，交由渠道插件使用
 */
public interface IGmTopupCallback {
}
