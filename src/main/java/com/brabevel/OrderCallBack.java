/*
 * Callback for order results; onOrderUpdate is optional and does nothing unless overridden.
 */
package com.brabevel;

import com.brabevel.yysdk.bean.UserDataBean;

public interface OrderCallBack  extends BaseCallBack {
    void onOrderResult(UserDataBean data);

    /**
     * 查询订单结果
     *
     * @param data 支付信息
     */
    default void onOrderUpdate(UserDataBean data) {
    }

}
