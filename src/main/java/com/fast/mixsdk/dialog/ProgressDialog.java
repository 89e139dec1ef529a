/*
 * Shows a dialog with a message, a progress bar and a percentage text, finding its style, layout
 * and view ids by name through ResourceUtil. Touches outside the dialog do not cancel it. The
 * views exist only after onCreate has run, which happens when the dialog is first shown, so
 * setProgress skips any view that is still null.
 */
package com.fast.mixsdk.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fast.mixsdk.utils.ResourceUtil;

public class ProgressDialog extends Dialog {
    private Activity mContext;
    private TextView msgTv;
    private ProgressBar progressBar;
    private TextView progressTv;


    public ProgressDialog(Activity context) {
        super(context, ResourceUtil.getStyle(context, "fast_mixsdk_custom_dialog_style"));
        mContext = context;

    }


    /**
     * Looks up the three views by resource name; it must run after setContentView in onCreate, or
     * findViewById has no layout to search.
     */
    private void initView() {
        msgTv = findViewById(ResourceUtil.getViewId(mContext, "fast_mixsdk_progress_dialog_progress_msg"));
        progressBar = findViewById(ResourceUtil.getViewId(mContext, "fast_mixsdk_progress_dialog_progress_bar"));
        progressTv = findViewById(ResourceUtil.getViewId(mContext, "fast_mixsdk_progress_dialog_progress_tv"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId(mContext, "fast_mixsdk_progress_dialog"));
        setCanceledOnTouchOutside(false);
        initView();


    }

    /**
     * 设置进度显示
     * @param progress 进度值
     */
    public void setProgress(int progress) {
        // 设置进度条
        if (progressBar != null) {
            // The value is passed on without clamping; the maximum is whatever the layout sets.
            // For example, 45 moves the bar to 45 and shows "45%" in the text.
            progressBar.setProgress(progress);
        }

        // 设置进度百分比
        if (progressTv != null) {
            progressTv.setText(progress + "%");
        }
    }


    /**
     * 设置进度对话框的显示文本
     * @param tips 要显示的文本内容
     */
    public void setTips(String tips) {
        msgTv.setText(tips);
    }

}
