package com.brabevel.yysdk.bean;

/**
 * 渠道数据，交由渠道插件使用
 */
public class ChannelDataBean {
}
