/*
 * Declares the single data-report request, answered through OnGameReportDetailListener.
 */
package com.brabevel.yysdk.model;

/*
 * 请求数据上报的模块接口
 * */
public interface GameReportModel {

    void loadGameReport(OnGameReportDetailListener onGameReportDetailListener);
}
