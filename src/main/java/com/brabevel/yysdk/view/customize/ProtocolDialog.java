/*
 * Shows agreement HTML in a WebView with agree and disagree buttons. show(message, callback) opens
 * the dialog, which runs onCreate to bind the views, then loads the HTML, so it must be used
 * instead of a plain show(). Agree dismisses and calls onPass. Disagree calls onFail and leaves
 * the dialog open.
 */
package com.brabevel.yysdk.view.customize;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;

import com.brabevel.sdk.utils.LogUtil;
import com.brabevel.yysdk.base.BaseDialog;
import com.brabevel.yysdk.callback.MethodPasserCallBack;
import com.brabevel.yysdk.utils.MappingDerUtil;

/**
 * 协议页面
 */
public class ProtocolDialog extends BaseDialog implements View.OnClickListener {
    private Context context;
    private Activity activity;
    private WebView wvProtocolMessage;
    /**
     * Set by show(message, callback); both buttons call into it, so it must be set before any
     * click.
     */
    MethodPasserCallBack methodPasserCallBack;

    public ProtocolDialog(Context context, Activity activity, int themeResId) {
        // The window is built on context, while layout and id lookups use activity.
        super(context, themeResId);
        this.context = context;
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(MappingDerUtil.getResource(activity, "layout", "yy_protocol_layout"));

        setCancelable(false);
        bindView();
    }

    private void bindView() {
        wvProtocolMessage = findViewById(MappingDerUtil.getResource(activity, "id", "wv_protocol_message"));
        Button btnProtocolDisagree = findViewById(MappingDerUtil.getResource(activity, "id", "btn_protocol_disagree"));
        Button btnProtocolAgree = findViewById(MappingDerUtil.getResource(activity, "id", "btn_protocol_agree"));
        btnProtocolDisagree.setOnClickListener(this);
        btnProtocolAgree.setOnClickListener(this);

    }

    private void init(String message) {
        WebSettings webSettings = wvProtocolMessage.getSettings();
        // 设置与Js交互的权限
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(false);
        webSettings.setUseWideViewPort(false);
        // 设置WebView不使用缓存
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // 启用或禁用DOM存储API
        webSettings.setDomStorageEnabled(true);
        // 透明背景
        wvProtocolMessage.setBackgroundColor(Color.TRANSPARENT);
        // setBackgroundColor installs a color drawable, so getBackground is non-null here and its
        // alpha can be zeroed.
        wvProtocolMessage.getBackground().setAlpha(0);
        // No base URL is given, so the HTML is rendered from the string alone as UTF-8.
        wvProtocolMessage.loadDataWithBaseURL(null, message, "text/html", "utf-8", null);
    }

    @Override
    public void setCancelable(boolean flag) {
        super.setCancelable(flag);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public void show(String message, MethodPasserCallBack methodPasserCallBack) {
        LogUtil.d("显示协议");
        super.show();
        this.methodPasserCallBack = methodPasserCallBack;
        init(message);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == MappingDerUtil.getResource(activity, "id", "btn_protocol_disagree")) {
            // The dialog is not dismissed; the caller decides what follows a refusal.
            methodPasserCallBack.onFail();
        } else if (v.getId() == MappingDerUtil.getResource(activity, "id", "btn_protocol_agree")) {
            dismiss();
            methodPasserCallBack.onPass();
        }
    }
}
