/*
 * Holds one read-only setting, report_result, from the third-party statistics config.
 */
package com.brabevel.yysdk.bean;

/**
 * 第三方统计上报配置
 */
public class ThirdPartyStatisticsSDKDataBean {

    private String report_result;

    public String getReport_result() {
        return report_result;
    }
}
