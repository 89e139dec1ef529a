package com.brabevel.yysdk.constant;

/**
 * 渠道功能类型，交由渠道插件使用
 */
public enum FunctionType {
}
