package com.brabevel.yysdk.model;

import java.util.ArrayList;

/*
 * 请求游戏配置的模块接口
 * */
public interface GameConfigurationModel {

    void loadGameConfiguration(OnGameConfigurationDetailListener onGameConfigurationDetailListener);

    /**
     * Takes the role id plus a list of permission strings for the popup check.
     */
    void loadCheckPopup(String roleId, ArrayList<String> permissions,OnGameConfigurationDetailListener onGameConfigurationDetailListener);

    void loadHeartbeatEvent(String data,OnGameConfigurationDetailListener onGameConfigurationDetailListener);
}
