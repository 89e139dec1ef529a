/*
 * Keeps a process-wide queue of orders whose status is queried again, and reports each answer as a
 * pay statistic. enqueue creates the RequestDispatcher checker on first use, appends the order and
 * calls scheduleNext. scheduleNext posts one pending query through ThreadPoolUtil with a delay of
 * 10 while the queue is non-empty. queryNextOrder takes the head, starts the check, then clears
 * the flag and schedules again, so queries are sent one by one without waiting for answers.
 */
package com.brabevel;

import android.content.Context;

import com.brabevel.sdk.plugins.YYStatistics;
import com.brabevel.sdk.utils.LogUtil;
import com.brabevel.yysdk.bean.UserDataBean;
import com.brabevel.yysdk.utils.ThreadPoolUtil;

import java.util.ArrayList;

public class OrderRetryQueue implements PayOrderCallBack {

    public static volatile OrderRetryQueue instance;
    public final ArrayList<UserDataBean> orderQueue = new ArrayList<>();
    public boolean initialized = false; // 标志是否已初始化
    public boolean retryScheduled = false;
    public UserDataBean currentOrder;

    /**
     * Double-checked locking; the volatile field lets the unlocked first read see a fully built
     * instance.
     */
    public static OrderRetryQueue getInstance() {
        if (instance == null) {
            synchronized (OrderRetryQueue.class) {
                if (instance == null) {
                    instance = new OrderRetryQueue();
                }
            }
        }
        return instance;
    }

    public OrderQueryModel orderChecker;

    public final synchronized void scheduleNext() {
        if (orderQueue.size() > 0) {
            // While a query is already pending, further calls add no second task.
            if (retryScheduled) {
                return;
            }
            retryScheduled = true;
            ThreadPoolUtil.schedule(() -> {
                queryNextOrder();
            }, 10L);
        }
    }


    private synchronized void queryNextOrder() {
        currentOrder = orderQueue.get(0);
        orderQueue.remove(0);

        orderChecker.checkOrder(SdkPreferences.getToken(), currentOrder.getOrder_id(), this);

        retryScheduled = false;
        scheduleNext();
    }

    @Override
    public void addCheckingOrder(UserDataBean data) {
        String amount = data.getReport_amount();
        String name = currentOrder.getGoods_name();
        String goodsId = currentOrder.getGoods_id();
        String payChannel = currentOrder.getPayChannel();
        boolean pay;
        if (data.getPay_status() == 1) {
            pay = true;
        } else {
            pay = false;
        }
        // Example: report_amount "12.9" gives 12 and "0.3" gives 1; the goods details come from
        // currentOrder, the order dispatched most recently.
        int amountInt = Math.max((int) Double.parseDouble(amount), 1);
        YYStatistics.getInstance().pay(name, goodsId, payChannel, pay, amountInt);
    }

    public synchronized void enqueue(Context context, UserDataBean itemData) {
        LogUtil.i("--订单状态失败重试任务队列--");
        init(context);
        orderQueue.add(itemData);
        scheduleNext();
    }

    public final void init(Context context) {
        if (initialized) {
            return;
        }
        initialized = true;
        orderChecker = new RequestDispatcher(context);
    }

}
