/*
 * Shows a red envelope cover image. Tapping the cover opens a customer service popup with the url
 * given to show and dismisses this dialog. The return icon just dismisses.
 */
package com.brabevel.yysdk.view.customize;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.brabevel.yysdk.base.BaseDialog;
import com.brabevel.yysdk.callback.ViewOnClickCallback;
import com.brabevel.yysdk.utils.MappingDerUtil;

/**
 * 红包封面
 */
public class RedEnvelopeDialog extends BaseDialog {

    private Activity activity;
    private String url;

    public RedEnvelopeDialog(Activity activity, int themeResId) {
        super(activity, themeResId);
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(MappingDerUtil.getResource(activity, "layout", "yy_red_envelope_layout"));

        setCancelable(false);
        bindView();
    }

    private void bindView() {
        ImageView ivYYRedEnvelopeReturn = findViewById(MappingDerUtil.getResource(activity, "id", "iv_yy_red_envelope_return"));
        ivYYRedEnvelopeReturn.setOnClickListener(v -> dismiss());
        ImageView ivYYRedEnvelope = findViewById(MappingDerUtil.getResource(activity, "id", "iv_yy_red_envelope"));
        ivYYRedEnvelope.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup gets an empty click callback, so its clicks trigger nothing here.
                FloatViewDetailedCustomerServicePopupWindow floatViewDetailedCustomerServicePopupWindow =
                        new FloatViewDetailedCustomerServicePopupWindow(activity, new ViewOnClickCallback() {
                            @Override
                            public void onClick() {
                            }
                        });

                floatViewDetailedCustomerServicePopupWindow.show(RedEnvelopeDialog.this.url);
                dismiss();
            }
        });
    }


    @Override
    public void setCancelable(boolean flag) {
        super.setCancelable(flag);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public void show(String url) {
        // The url is stored before super.show(), so it is set by the time the cover can be tapped.
        this.url = url;
        super.show();
    }
}
