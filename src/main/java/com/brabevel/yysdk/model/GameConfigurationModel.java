package com.brabevel.yysdk.model;

import java.util.ArrayList;

/*
 * 请求游戏配置的模块接口
 * */
public interface GameConfigurationModel {

    void loadGameConfiguration(OnGameConfigurationDetailListener onGameConfigurationDetailListener);

    /**
     * Takes the popup type plus the list of popup ids for the popup check.
     */
    void loadCheckPopup(String type, ArrayList<String> popupIds,OnGameConfigurationDetailListener onGameConfigurationDetailListener);

    void loadHeartbeatEvent(String token,OnGameConfigurationDetailListener onGameConfigurationDetailListener);
}
