/*
 * Shows a non-cancelable dialog that renders a given HTML message in a WebView and offers two
 * buttons. The caller must use show(String). It shows the dialog first, which runs onCreate and
 * binds the views, and only then configures the WebView and loads the HTML. The disagree button
 * finishes the activity and ends the process. The think-again button only closes the dialog.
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

import com.brabevel.yysdk.base.BaseDialog;
import com.brabevel.yysdk.utils.MappingDerUtil;

/**
 * Description :注销协议弹窗
 */
public class CancelAuthorizationProtocolDialog extends BaseDialog implements View.OnClickListener {

    private Context context;

    private Activity activity;

    public CancelAuthorizationProtocolDialog(Context context, Activity activity, int theme) {
        super(context, theme);
        this.context = context;
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(MappingDerUtil.getResource(activity, "layout", "yy_cancel_authorization_layout"));
        // With cancel turned off, only the two buttons can close the dialog.
        setCancelable(false);
        bindView();
    }

    private WebView wvCancelAuthorizationProtocolMessage;

    private void bindView() {
        wvCancelAuthorizationProtocolMessage = findViewById(MappingDerUtil.getResource(activity, "id", "wv_cancel_authorization_protocol_message"));
        Button btnCancelAuthorizationProtocolDisagree = findViewById(MappingDerUtil.getResource(activity, "id", "btn_cancel_authorization_protocol_disagree"));
        Button cancelAuthorizationLetMeThinkAgain = findViewById(MappingDerUtil.getResource(activity, "id", "btn_cancel_authorization_let_me_think_again"));
        btnCancelAuthorizationProtocolDisagree.setOnClickListener(this);
        cancelAuthorizationLetMeThinkAgain.setOnClickListener(this);
    }

    private void init(String cancelAuthorizationProtocolMessage) {
        // The WebView must already be bound by onCreate, so this runs only after the dialog has
        // been shown.
        WebSettings settings = wvCancelAuthorizationProtocolMessage.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(false);
        settings.setUseWideViewPort(false);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setDomStorageEnabled(true);
        wvCancelAuthorizationProtocolMessage.setBackgroundColor(Color.TRANSPARENT);//设置背景色
        // The background colour and the drawable alpha are both cleared so that the dialog behind
        // shows through.
        wvCancelAuthorizationProtocolMessage.getBackground().setAlpha(0);//设置背景透明度
        // The string is loaded as HTML in UTF-8 with a null base URL, and caching is turned off
        // above.
        wvCancelAuthorizationProtocolMessage.loadDataWithBaseURL(null, cancelAuthorizationProtocolMessage, "text/html", "utf-8", null);
    }

    @Override
    public void setCancelable(boolean flag) {
        super.setCancelable(flag);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public void show(String cancelAuthorizationProtocolMessage) {
        // The first super.show runs onCreate, which gives init a bound WebView. Calling the
        // inherited no-argument show() skips init and loads no message.
        super.show();
        init(cancelAuthorizationProtocolMessage);
    }

    @Override
    public void onClick(View v) {
        // Clicked ids are matched against ids looked up by name, the same way bindView found the
        // buttons.
        if (v.getId() == MappingDerUtil.getResource(activity, "id", "btn_cancel_authorization_protocol_disagree")) {
            activity.finish();
            // The activity is finished first, and then the whole process exits with status 0.
            System.exit(0);
        } else if (v.getId() == MappingDerUtil.getResource(activity, "id", "btn_cancel_authorization_let_me_think_again")) {
            dismiss();
        }
    }
}
