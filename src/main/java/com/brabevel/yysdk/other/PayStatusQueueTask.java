package com.brabevel.yysdk.other;

import android.content.Context;

import com.brabevel.sdk.plugins.YYStatistics;
import com.brabevel.sdk.utils.LogUtil;
import com.brabevel.yysdk.bean.UserDataBean;
import com.brabevel.yysdk.persenter.PresenterImpl;
import com.brabevel.yysdk.utils.SharedPreferencesUtil;
import com.brabevel.yysdk.utils.ThreadPoolUtil;
import com.brabevel.yysdk.view.PayView;

import java.util.ArrayList;

/*
 * 支付状态失败重试的请求队列任务
 * */
public class PayStatusQueueTask implements PayView {

    //待查询的订单队列
    private final ArrayList<UserDataBean> list = new ArrayList<>();
    /**
     * volatile is what lets the double-checked locking in getInstance publish a fully built
     * instance.
     */
    private static volatile PayStatusQueueTask payStatusQueueTask = null;
    private Context context;
    private boolean isInit = false;
    private boolean isExecute = false;

    private PayStatusQueueTask() {
    }

    public static PayStatusQueueTask getInstance() {
        if (payStatusQueueTask == null) {
            synchronized (PayStatusQueueTask.class) {
                if (payStatusQueueTask == null) {
                    payStatusQueueTask = new PayStatusQueueTask();
                }
            }
        }
        return payStatusQueueTask;
    }

    /**
     * Only the first context passed is kept, for the presenters of the checks; later calls return at
     * once.
     */
    private void init(Context context) {
        //只初始化一次
        if (isInit) {
            return;
        }
        isInit = true;
        this.context = context;
    }

    public synchronized void setQueueTask(Context context, UserDataBean userDataBean) {
        LogUtil.i("--订单状态失败重试任务队列--");
        init(context);
        // Orders are queued in arrival order, and executeQueueTask always takes the head.
        list.add(userDataBean);
        executeQueueTask();
    }

    /**
     * 执行轮询
     */
    private synchronized void executeQueueTask() {
        if (list.size() > 0) {
            // Only one scheduled check is pending at a time; further calls return while isExecute
            // is set.
            if (isExecute) return;
            isExecute = true;
            // Each run takes one order, clears the flag and schedules the next, so orders are
            // checked one by one with a delay argument of 10 between them.
            ThreadPoolUtil.schedule(() -> {
                //执行定时任务
                UserDataBean order;
                synchronized (PayStatusQueueTask.this) {
                    order = list.get(0);
                    list.remove(0);
                }
                // Each check has its own presenter and view, so its answer is reported with its own
                // order even when the next check has started before it arrives.
                new PresenterImpl(context).loadCheckingOrder(SharedPreferencesUtil.getToken(), order.getOrder_id(), new PayView() {
                    @Override
                    public void addCheckingOrder(UserDataBean data) {
                        checkedOrder = order;
                        PayStatusQueueTask.this.addCheckingOrder(data);
                    }
                });
                isExecute = false;
                executeQueueTask();
            }, 10);
        }
    }

    @Override
    public void addCheckingOrder(UserDataBean data) {
        String report_amount = data.getReport_amount();
        // The goods fields come from the order this answer is for, not from the response.
        String goodsName = checkedOrder.getGoods_name();
        String goods_id = checkedOrder.getGoods_id();
        String payChannel = checkedOrder.getPayChannel();
        // Only pay_status 1 counts as paid; any other value is reported as a failed payment.
        boolean payState = data.getPay_status() == 1;
        //金额可能带小数（如 5.00），取整且至少为1
        int checkMoney = Math.max((int) Double.parseDouble(report_amount), 1);
        YYStatistics.getInstance().pay(goodsName, goods_id, payChannel, payState, checkMoney);

    }

    UserDataBean checkedOrder;

}
