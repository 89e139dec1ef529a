/*
 * Interface through which plugins hand a log type and its string fields to the SDK for reporting.
 */
package com.brabevel.sdk.base;

import java.util.HashMap;

/**
 * 插件通过 SDK 向服务端上报日志
 */
public interface ReportData {

    void report(String logType, HashMap<String, String> map);
}
