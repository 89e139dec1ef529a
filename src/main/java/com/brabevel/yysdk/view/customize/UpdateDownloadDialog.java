/*
 * Shows a non-cancelable update prompt whose button opens a URL outside the app. show displays the
 * dialog, which on its first call runs onCreate to inflate the layout and bind the views. It then
 * writes the message and stores the URL that onClick later passes to an ACTION_VIEW intent.
 */
package com.brabevel.yysdk.view.customize;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.brabevel.yysdk.base.BaseDialog;
import com.brabevel.yysdk.utils.MappingDerUtil;

public class UpdateDownloadDialog extends BaseDialog implements View.OnClickListener {
  private TextView tvUpdateMessage;
  private String url;
  private final Activity activity;


  public UpdateDownloadDialog(Activity activity, int theme) {
    super(activity, theme);
    this.activity = activity;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(MappingDerUtil.getResource(activity, "layout", "yy_update_download_layout"));
    // bindView wires no dismiss action and onClick does not dismiss, so the dialog stays up after
    // the link is opened.
    setCancelable(false);
    bindView();
    init();
  }

  @Override
  protected void onStart() {
    super.onStart();
  }

  private void init() {
  }

  private void bindView() {
    tvUpdateMessage = findViewById(MappingDerUtil.getResource(activity, "id", "tv_update_message"));
    Button btnUpdateDownload = findViewById(MappingDerUtil.getResource(activity, "id", "btn_update_download"));
    btnUpdateDownload.setOnClickListener(this);
  }

  @Override
  public void onClick(View v) {
    // The URL is read at click time, so the value from the latest show call is the one that opens.
    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    activity.startActivity(intent);
  }

  /**
   * 是否可以点击外部
   *
   * @param flag 点击外部是否关闭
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

  /**
   * 显示窗口
   *
   * @param message 显示的信息
   */
  public void show(String message, String url) {
    super.show();
    tvUpdateMessage.setText(message);
    this.url = url;
  }
}
