/*
 * Shows a non-cancelable dialog with a message and separate account and password lines; only its
 * close button closes it. The layout and view ids are looked up by name through MappingDerUtil
 * against the activity, so the text views exist only after onCreate has run. show handles this by
 * calling the dialog's own show first and then filling in the text.
 */
package com.brabevel.yysdk.view.customize;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.brabevel.yysdk.base.BaseDialog;
import com.brabevel.yysdk.utils.MappingDerUtil;

public class ScreenshotShowDialog extends BaseDialog implements View.OnClickListener {
  private Button btnScreenshotClose;
  private TextView tvScreenshotMessage;
  private TextView tvScreenshotShowAccount;
  private TextView tvScreenshotShowPassword;
  private Context context;
  private Activity activity;


  public ScreenshotShowDialog(Context context, Activity activity, int theme) {
    super(context, theme);
    this.context = context;
    this.activity = activity;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(MappingDerUtil.getResource(activity, "layout", "screenshot_show_layout"));
    // Back presses and outside touches cannot close the dialog, so the button bound in bindView is
    // the only way out.
    setCancelable(false);
    bindView();
  }

  @Override
  protected void onStart() {
    super.onStart();
  }

  private void bindView() {
    tvScreenshotMessage = findViewById(MappingDerUtil.getResource(activity, "id", "tv_screenshot_message"));
    tvScreenshotShowAccount = findViewById(MappingDerUtil.getResource(activity, "id", "tv_screenshot_show_account"));
    tvScreenshotShowPassword = findViewById(MappingDerUtil.getResource(activity, "id", "tv_screenshot_show_password"));
    btnScreenshotClose = findViewById(MappingDerUtil.getResource(activity, "id", "btn_screenshot_close"));
    btnScreenshotClose.setOnClickListener(this);
  }

  /**
   * 显示窗口
   *
   * @param message 显示的信息
   */
  public void show(String message, String account, String password) {
    // The first super.show() runs onCreate and bindView, so it must come before the setText calls,
    // or the text views would still be null.
    super.show();
    tvScreenshotMessage.setText(message);
    // For example, account "u123" gives "账号:u123", and a null account prints "账号:null".
    tvScreenshotShowAccount.setText(String.format("账号:%s", account));
    tvScreenshotShowPassword.setText(String.format("密码:%s", password));
  }

  @Override
  public void onClick(View v) {
    dismiss();
  }

  /**
   * 是否可以点击外部
   * @param flag  点击外部是否关闭
   */
  @Override
  public void setCancelable(boolean flag) {

    super.setCancelable(flag);
  }

  /**
   * 关闭窗口
   */
  @Override
  public void dismiss() {
    super.dismiss();
  }
}
