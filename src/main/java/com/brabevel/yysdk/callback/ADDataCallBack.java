package com.brabevel.yysdk.callback;

import com.brabevel.yysdk.bean.ADDataBean;

/**
 * Every method is a no-op default, so implementers override only the events they care about.
 */
public interface ADDataCallBack {

    /**
     *
     * 当打开广告时调用此方法，记录广告和订单
     * @param order 订单
     * @param channel 渠道
     */
    default void adOrder(String order, String channel) {
    }

    /**
     *
     * 返回广告id，激活接口调用所需参数
     * @param id 广告id
     * @param orderID 订单id
     * @param adDataBean 广告实体类
     */
    default void networkPlacementId(String id, String orderID, ADDataBean adDataBean) {
    }

    /**
     *
     * sdk 广告回调数据
     * @param id 广告id
     * @param order 订单
     */
    default void sdkNotify(String id, String order) {
    }
}
