package com.brabevel.yysdk.persenter;

import com.brabevel.yysdk.view.GameConfigurationView;

import java.util.ArrayList;

/**
 * 游戏配置接口
 */
public interface GameConfigurationPresenter {
    /**
     * 加载游戏配置
     * @param gameConfigurationView
     */
    void loadGameConfiguration(GameConfigurationView gameConfigurationView);

    /**
     * 心跳上报
     * @param token 令牌
     * @param gameConfigurationView
     */
    void loadHeartbeatEvent(String token, GameConfigurationView gameConfigurationView);

    /**
     * 检查是否展示弹窗
     * @param type 类型
     * @param popupId
     * @param gameConfigurationView
     */
    void loadCheckPopup(String type, ArrayList<String> popupId, GameConfigurationView gameConfigurationView);
}
