/*
 * Non-cancelable exit confirmation dialog. setExitMessage stores the text, show(callback) displays
 * the dialog and keeps the callback, and the confirm and cancel buttons report through onPass and
 * onFail. Nothing in this class dismisses the dialog on a click.
 */
package com.brabevel.yysdk.view.customize;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.brabevel.yysdk.base.BaseDialog;
import com.brabevel.yysdk.callback.MethodPasserCallBack;
import com.brabevel.yysdk.utils.MappingDerUtil;

public class ExitDialog extends BaseDialog implements View.OnClickListener {
    /**
     * Read only in bindView, which runs from onCreate on the first show. setExitMessage must be
     * called before that first show, and later calls do not update the text already displayed.
     */
    private String message;
    private MethodPasserCallBack methodPasserCallBack;
    private Context context;
    private Activity activity;

    public ExitDialog(Context context, Activity activity, int themeResId) {
        super(context, themeResId);
        this.context = context;
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(MappingDerUtil.getResource(activity, "layout", "yy_exit_layout"));
        // Back key and outside taps are ignored, so the user has to answer through one of the
        // buttons.
        setCancelable(false);
        bindView();

    }

    private void bindView() {
        TextView tvExitMessage = findViewById(MappingDerUtil.getResource(activity, "id", "tv_exit_message"));
        tvExitMessage.setText(message);
        Button btnExitConfirm = findViewById(MappingDerUtil.getResource(activity, "id", "btn_exit_confirm"));
        Button btnExitCancel = findViewById(MappingDerUtil.getResource(activity, "id", "btn_exit_cancel"));
        btnExitConfirm.setOnClickListener(this);
        btnExitCancel.setOnClickListener(this);

    }

    @Override
    public void setCancelable(boolean flag) {
        super.setCancelable(flag);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * 设置退出提示消息
     *
     * @param message 提示消息
     */
    public void setExitMessage(String message) {
        this.message = message;
    }

    public void show(MethodPasserCallBack methodPasserCallBack) {
        // On the first call, super.show() runs onCreate before the callback is stored. Each call
        // replaces the callback that later clicks will use.
        super.show();
        this.methodPasserCallBack = methodPasserCallBack;
    }

    @Override
    public void onClick(View v) {
        // Button ids come from the runtime name lookup, so they are matched against the same
        // lookup. Confirm maps to onPass and cancel to onFail.
        if (v.getId() == MappingDerUtil.getResource(activity, "id", "btn_exit_confirm")) {
            methodPasserCallBack.onPass();
        } else if (v.getId() == MappingDerUtil.getResource(activity, "id", "btn_exit_cancel")) {
            methodPasserCallBack.onFail();
        }
    }
}
