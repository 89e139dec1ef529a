/*
 * Shows an order's goods name, amount and discount with a list of pay channels to choose from,
 * then starts payment through the chosen channel. show(UserDataBean, PayStatusCallBack) must be
 * the entry point. Its super.show() runs onCreate, which binds the views and creates the
 * presenter. It then merges the three channel lists and calls initData, which preselects the first
 * channel and switches the pay domain. The pay button calls one presenter method picked by channel
 * type. The presenter answers through the PayView methods: each hides the shared loading dialog,
 * and the success ones open the next screen and dismiss this dialog.
 */
package com.brabevel.yysdk.view.customize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brabevel.sdk.utils.LogUtil;
import com.brabevel.yysdk.BrabeVelSDK;
import com.brabevel.yysdk.activity.PayActivity;
import com.brabevel.yysdk.adapter.PayDetailsAdapter;
import com.brabevel.yysdk.base.BaseDialog;
import com.brabevel.yysdk.base.BaseBrabeVelSDK;
import com.brabevel.yysdk.bean.PayTypeBean;
import com.brabevel.yysdk.bean.UserDataBean;
import com.brabevel.yysdk.callback.PayStatusCallBack;
import com.brabevel.yysdk.callback.ViewOnClickCallback;
import com.brabevel.yysdk.commons.Urls;
import com.brabevel.yysdk.persenter.PayPresenter;
import com.brabevel.yysdk.persenter.PresenterImpl;
import com.brabevel.yysdk.utils.MappingDerUtil;
import com.brabevel.yysdk.utils.SharedPreferencesUtil;
import com.brabevel.yysdk.view.PayView;

import java.util.ArrayList;

/**
 * 支付详情页面 支付渠道
 */
public class PayDetailsDialog extends BaseDialog implements View.OnClickListener, PayView {
    private ImageView ivPayReturn;
    private TextView tvPayDetailsGoodsName;
    private TextView tvPayDetailsAmount;
    private TextView tvPayDiscount;
    private Button btnPayDetailsImmediately;
    private RecyclerView rvPayDetailsList;
    private Activity activity;
    private Context context;
    /**
     * Replaced in show() by the list from getPay_type(), so this empty list is only the value
     * before show.
     */
    private ArrayList<PayTypeBean> list = new ArrayList<>();
    private PayStatusCallBack payStatusCallBack;
    /**
     * These four fields hold the selected channel; initData sets them from item 0 and the adapter
     * click overwrites them from the tapped row.
     */
    private String payMethod;
    private String payType;
    private String payName;
    private String orderId;
    private String referer;
    private QRCodeDialog qrCodeDialog;
    private LinearLayoutManager linearLayoutManager;
    private PayPresenter payPresenter;

    /**
     * The dialog is built on the activity, which is also used for every resource lookup by name;
     * context only feeds the layout manager and the QR dialog.
     */
    public PayDetailsDialog(Context context, Activity activity, int themeResId) {
        super(activity, themeResId);
        this.context = context;
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //横屏
        if (BrabeVelSDK.getInstance().getScreenOrientation() == Configuration.ORIENTATION_LANDSCAPE) {
            setContentView(MappingDerUtil.getResource(activity, "layout", "pay_details_landscape_layout"));
        } else {
            setContentView(MappingDerUtil.getResource(activity, "layout", "pay_details_portrait_layout"));
        }

        // With cancel disabled, back and outside taps do nothing, so the return button and the
        // payment answers are the only ways out.
        setCancelable(false);
        bindView();
        init();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    private void bindView() {
        ivPayReturn = findViewById(MappingDerUtil.getResource(activity, "id", "iv_pay_return"));
        ivPayReturn.setOnClickListener(this);

        tvPayDetailsGoodsName = findViewById(MappingDerUtil.getResource(activity, "id", "tv_pay_details_goods_name"));
        tvPayDetailsAmount = findViewById(MappingDerUtil.getResource(activity, "id", "tv_pay_details_amount"));
        tvPayDiscount = findViewById(MappingDerUtil.getResource(activity, "id", "tv_pay_discount"));
        btnPayDetailsImmediately = findViewById(MappingDerUtil.getResource(activity, "id", "btn_pay_detail_immediately"));
        btnPayDetailsImmediately.setOnClickListener(this);

        rvPayDetailsList = findViewById(MappingDerUtil.getResource(activity, "id", "rv_pay_details_list"));
        rvPayDetailsList.addOnScrollListener(new RecyclerView.OnScrollListener() {

        });
    }

    private void init() {
        payPresenter = new PresenterImpl(activity);
    }

    @Override
    public void onClick(View v) {
        // Ids are looked up by name at click time and compared with the clicked view's id.
        if (v.getId() == MappingDerUtil.getResource(activity, "id", "iv_pay_return")) {
            dismiss();
            // payStatusCallBack is only set by show(UserDataBean, PayStatusCallBack), so that
            // method must have been used to open the dialog.
            payStatusCallBack.closePay();
            // Undoes the domain switch made in initData.
            Urls.getInstance().resetDomian();
        } else if (v.getId() == MappingDerUtil.getResource(activity, "id", "btn_pay_detail_immediately")) {
            // Hidden again when each pay type answers, or in orderFailed().
            BrabeVelSDK.getInstance().loadDialog.show();
            //发起支付
            if ("url".equals(payType)) {
                // The request is chosen by type: "url", "qrcode" or "integral". Any other type
                // sends nothing, yet the loader is shown, the order id is cached and Paying is
                // set.
                payPresenter.loadPullUpPayment(SharedPreferencesUtil.getToken(), orderId, payMethod, PayDetailsDialog.this);
            } else if ("qrcode".equals(payType)) {
                payPresenter.loadQRCodePullUpPayment(SharedPreferencesUtil.getToken(), orderId, payMethod, PayDetailsDialog.this);
            } else if ("integral".equals(payType)) {
                payPresenter.loadPlatformCurrencyPayment(SharedPreferencesUtil.getToken(), orderId, payMethod, PayDetailsDialog.this);
            }
            LogUtil.i("拉起支付页面 缓存订单号：" + orderId);
            //缓存订单号
            SharedPreferencesUtil.setOrderId(orderId);
            //开始支付标志
            BaseBrabeVelSDK.Paying = true;
        }
    }

    public void show(UserDataBean dataBean, PayStatusCallBack payStatusCallBack) {
        super.show();
        this.payStatusCallBack = payStatusCallBack;
        ArrayList<PayTypeBean> integralTypeList = new ArrayList<>();
        // The merged order is pay_type entries, then pay_code_type, then integral entries. A name
        // "X" with integral 50 becomes "X(余额：50)".
        this.list = dataBean.getPay_type();
        list.addAll(dataBean.getPay_code_type());
        //整合余额
        for (PayTypeBean bean : dataBean.getIntegral_type()) {
            bean.setName(bean.getName() + "(余额：" + bean.getIntegral() + ")");
            integralTypeList.add(bean);
        }
        list.addAll(integralTypeList);
        initData(dataBean);
    }


    public void initData(UserDataBean dataBean) {
        linearLayoutManager = new LinearLayoutManager(context);
        rvPayDetailsList.setLayoutManager(linearLayoutManager); //布局管理器

        PayDetailsAdapter adapter = new PayDetailsAdapter(activity, list, new ViewOnClickCallback() {
            @Override
            public void onClick(int position) {
                //选中效果
                View itemView = linearLayoutManager.findViewByPosition(position);
                // findViewByPosition returns the row currently laid out at that position, and its
                // radio box is ticked.
                PayRadioButton payRadioBtn = itemView.findViewById(MappingDerUtil.getResource(activity, "id", "rbtn_pay_details_icon_optional_box"));
                payRadioBtn.setChecked(true);
                //设定选择的渠道
                BrabeVelSDK.getInstance().payChannel = list.get(position).getName();
                payMethod = list.get(position).getAction();
                payType = list.get(position).getType();
                payName = list.get(position).getName();
                referer = list.get(position).getHost();
            }
        });
        rvPayDetailsList.setAdapter(adapter);

        orderId = dataBean.getOrder_id();
        // The first channel is the default. The merged list needs at least one entry, or get(0)
        // throws IndexOutOfBoundsException.
        payMethod = this.list.get(0).getAction();
        payType = this.list.get(0).getType();
        payName = this.list.get(0).getName();
        referer = this.list.get(0).getHost();
        //切换支付域名
        LogUtil.i("切换支付域名");
        // All later pay requests go to this order-specific domain until the return button resets
        // it.
        Urls.getInstance().swithDomian(dataBean.getPay_domain());
        tvPayDetailsGoodsName.setText("商品：" + dataBean.getGoods_name());
        // The amount string is shown as given with 元 appended, e.g. "6.00" becomes "6.00元".
        tvPayDetailsAmount.setText(dataBean.getPay_amount() + "元");
        tvPayDiscount.setText("折扣：" + dataBean.getDiscount());
    }

    @Override
    public void setCancelable(boolean flag) {
        super.setCancelable(flag);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void addPullUpPayment(UserDataBean dataBean) {
        BrabeVelSDK.getInstance().loadDialog.dismiss();
        Intent intent = new Intent(activity, PayActivity.class);
        intent.putExtra("url", dataBean.getUrl());
        // A host of four or more characters is sent as referer. A null or short host, e.g. "abc",
        // falls back to the current DOMAIN_NAME.
        if (referer != null && referer.length() > 3){
            intent.putExtra("referer",referer);
        }else {
            intent.putExtra("referer",Urls.getInstance().DOMAIN_NAME);
        }
        activity.startActivity(intent);
        dismiss();
    }

    @Override
    public void addQRCodePullUpPayment(UserDataBean dataBean) {
        BrabeVelSDK.getInstance().loadDialog.dismiss();
        // A new QR dialog is built for each answer and titled with the selected channel name.
        qrCodeDialog = new QRCodeDialog(context, activity, MappingDerUtil.getResource(activity, "style", "common_dialog"));
        qrCodeDialog.show(payName, dataBean.getUrl());
        dismiss();
    }

    @Override
    public void addPlatformCurrencyPayment(UserDataBean dataBean) {
        BrabeVelSDK.getInstance().loadDialog.dismiss();
        // A balance payment needs no extra screen: the order is checked with no callback and this
        // dialog closes.
        BrabeVelSDK.getInstance().checkingOrder(null);
        dismiss();
    }

    @Override
    public void orderFailed() {
        // Only the loader is hidden, so the dialog stays open and another channel can be tried.
        BrabeVelSDK.getInstance().loadDialog.dismiss();
    }
}
