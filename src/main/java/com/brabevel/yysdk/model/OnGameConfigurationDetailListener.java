/*
 * Success callbacks for the game configuration, popup check and heartbeat requests.
 */
package com.brabevel.yysdk.model;

import com.brabevel.yysdk.base.BaseOnDetailListener;
import com.brabevel.yysdk.bean.UserDataBean;

/*
 * 请求游戏配置的回调接口
 * */
public interface OnGameConfigurationDetailListener extends BaseOnDetailListener {

    void onSuccessGameConfiguration(UserDataBean messageData);

    void onSuccessCheckPopup(UserDataBean messageData);

    /**
     * Only the heartbeat callback has an empty default, so implementers may leave it out.
     */
    default void onSuccessHeartbeatEvent(UserDataBean messageData){

    }
}
