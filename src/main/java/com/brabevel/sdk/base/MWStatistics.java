/*
 * Defines the contract for a statistics plugin: four report methods are required, and custom
 * events through action are optional.
 */
package com.brabevel.sdk.base;

import java.util.HashMap;

public interface MWStatistics extends MWPlugin {

    void registered(String registerChannel);

    void pay(String goodsName, String goodsId, String payChannel, boolean isSuccess, int amount);

    void creatingRole(String roleName);

    /**
     * Receives only the bare int level; role-level reports with server data go to MWChannels
     * instead.
     */
    void levelLog(int level);

    /**
     * 自定义事件上报
     *
     * @param event
     * @param params
     */
    default void action(String event, HashMap<String, Object> params) {

    }

}
