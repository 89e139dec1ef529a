/*
 * Shows a non-cancelable agreement dialog that renders HTML passed in by the caller and reports
 * the user's choice through a callback. showWithCallBack shows the dialog first, so onCreate has
 * bound the WebView and buttons, then stores the callback and loads the HTML.
 */
package com.brabevel;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;

import com.brabevel.sdk.utils.LogUtil;
import com.brabevel.yysdk.callback.MethodPasserCallBack;
import com.brabevel.yysdk.utils.MappingDerUtil;

public class ProtocolDialog2 extends BaseDialog2 implements View.OnClickListener {
    public Activity activity;
    public WebView webView;
    public MethodPasserCallBack callBack;

    /**
     * context hosts the dialog, while mainActivity is used only for resource lookups.
     */
    public ProtocolDialog2(Context context, Activity mainActivity, int theme) {
        super(context, theme);
        this.activity = mainActivity;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(MappingDerUtil.getResource(activity, "layout", "yy_protocol_layout"));
        setCancelable(false);
        initViews();
    }
    public final void initViews() {
        webView = findViewById(MappingDerUtil.getResource(activity, "id", "wv_protocol_message"));
        
        Button btn_protocol_disagree = findViewById(MappingDerUtil.getResource(activity, "id",
                "btn_protocol_disagree"));
        Button btn_protocol_agree = findViewById(MappingDerUtil.getResource(activity, "id",
                "btn_protocol_agree"));

        btn_protocol_disagree.setOnClickListener(this);
        btn_protocol_agree.setOnClickListener(this);
    }
    /**
     * Settings are applied again on each call, and the HTML loads as UTF-8 with no base URL.
     */
    public final void loadHtml(String htmlContent) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(false);
        settings.setUseWideViewPort(false);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setDomStorageEnabled(true);
        webView.setBackgroundColor(Color.TRANSPARENT);
        // Sets the background drawable's alpha to zero as well, so that drawable is fully
        // transparent.
        webView.getBackground().setAlpha(0);
        webView.loadDataWithBaseURL(null, htmlContent, "text/html", "utf-8", null);
    }
    @Override
    public void setCancelable(boolean flag) {
        super.setCancelable(flag);
    }
    public void showWithCallBack(String htmlContent, MethodPasserCallBack callBack) {
        LogUtil.d("显示协议");
        super.show();
        this.callBack = callBack;
        loadHtml(htmlContent);

    }
    @Override
    public void onClick(View view) {
        // Button ids are resolved by name on each click and compared with the clicked view;
        // callBack is set right after show, before either button can be pressed.
        if (view.getId() == MappingDerUtil.getResource(activity, "id",
                "btn_protocol_disagree")) {
            // Disagree reports onFail and leaves the dialog open; agree dismisses it before
            // reporting onPass.
            callBack.onFail();
        } else if (view.getId() == MappingDerUtil.getResource(activity, "id",
                "btn_protocol_agree")) {
            this.dismiss();
            callBack.onPass();
        }
    }
}
