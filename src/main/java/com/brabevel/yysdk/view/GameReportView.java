/*
 * Single required callback that delivers a game report result to its view.
 */
package com.brabevel.yysdk.view;

import com.brabevel.yysdk.base.BaseView;
import com.brabevel.yysdk.bean.UserDataBean;

public interface GameReportView extends BaseView {

    void addGameReport(UserDataBean data);

}
