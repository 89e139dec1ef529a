package com.brabevel.yysdk.view.customize;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.brabevel.yysdk.base.BaseDialog;
import com.brabevel.yysdk.callback.ViewOnClickCallback;
import com.brabevel.yysdk.utils.MappingDerUtil;

/**
 * 代金券界面
 */
public class VoucherDialog extends BaseDialog {

  private static VoucherDialog instance;
  public static boolean is_show = false;
  private Activity activity;
  //客服弹窗地址
  private String url;
  //返回按钮
  ImageView voucher_back;
  //弹出客服窗口按钮
  ImageView voucher_enter;



  /**
   * The first call, and each call from another activity, constructs a dialog. Later calls from the
   * same activity return that instance and ignore their theme. The constructor is public, so other
   * instances can still exist.
   */
  public static  VoucherDialog getInstance(Activity activity, int theme){
        if (instance==null || instance.activity != activity){
          instance = new VoucherDialog(activity,theme);
        }
    return instance;
  }

  public  VoucherDialog(Activity activity, int theme) {
    super(activity, theme);
    this.activity = activity;
  }


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(MappingDerUtil.getResource(activity,"layout","yy_voucher_layout"));
    setCancelable(false);
    //绑定布局
    bindView();
  }

  private void bindView() {
    //返回按钮赋值
    voucher_back = findViewById(MappingDerUtil.getResource(activity,"id","voucher_back"));

    // 弹出客服窗口按钮
    voucher_enter = findViewById(MappingDerUtil.getResource(activity,"id","voucher_enter"));
    voucher_enter.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        FloatViewDetailedCustomerServicePopupWindow floatViewDetailedCustomerServicePopupWindow = new FloatViewDetailedCustomerServicePopupWindow(
                activity, new ViewOnClickCallback() {
          @Override
          public void onClick() {
            // Brings this dialog back with the no-arg show(). url keeps the value from the last
            // show(url), and is_show is not changed here.
            show();
          }
        });
        floatViewDetailedCustomerServicePopupWindow.show(url);
        // This dialog is hidden while the customer-service popup is up, and the popup's callback
        // shows it again.
        VoucherDialog.this.dismiss();
      }
    });
    //给按钮添加事件
    voucher_back.setOnClickListener(v -> {
     dismiss();
    });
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

  /**
   * 显示窗口
   */
  public void show(String url) {
    // url is set before showing, so the enter button's handler reads the address passed here.
    this.url = url;
    super.show();
    // is_show is set only here; dismiss() leaves it unchanged.
    is_show = true;
  }
}
