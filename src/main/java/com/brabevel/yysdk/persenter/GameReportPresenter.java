package com.brabevel.yysdk.persenter;

import com.brabevel.yysdk.view.GameReportView;

/**
 * 游戏上报接口
 */
public interface GameReportPresenter {
    /**
     * 加载Game Report
     * @param gameReportView
     */
    void loadGameReport(GameReportView gameReportView);
}
