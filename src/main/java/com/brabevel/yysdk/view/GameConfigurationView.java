/*
 * Callbacks for game configuration, popup check and heartbeat results; only checkPopupOnFailure
 * has a default, so the other three must be implemented.
 */
package com.brabevel.yysdk.view;

import com.brabevel.yysdk.base.BaseView;
import com.brabevel.yysdk.bean.UserDataBean;

public interface GameConfigurationView extends BaseView {

    void addGameConfiguration(UserDataBean data);

    void addCheckPopup(UserDataBean data);

    void addHeartbeatEvent(UserDataBean data);

    default void checkPopupOnFailure(){};

}
