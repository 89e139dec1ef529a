/*
 * Success callback for the data-report request, receiving the response as a UserDataBean.
 */
package com.brabevel.yysdk.model;

import com.brabevel.yysdk.base.BaseOnDetailListener;
import com.brabevel.yysdk.bean.UserDataBean;

/*
 * 请求数据上报的回调接口
 * */
public interface OnGameReportDetailListener extends BaseOnDetailListener {

    void onSuccessGameReport(UserDataBean messageData);
}
