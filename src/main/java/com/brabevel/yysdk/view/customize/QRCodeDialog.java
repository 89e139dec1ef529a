/*
 * Shows a payment QR image with a two-minute countdown, polling the order status every five
 * seconds while the countdown runs. show(title, url) opens the dialog, sets the title and starts
 * the timer. A successful check, the return icon or the end of the countdown dismisses it. The
 * return icon and the countdown end also reopen the shared pay details dialog. dismiss cancels the
 * timer, so show must have created it before any dismissal.
 */
package com.brabevel.yysdk.view.customize;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.ImageView;
import android.widget.TextView;

import com.brabevel.yysdk.BrabeVelSDK;
import com.brabevel.yysdk.base.BaseDialog;
import com.brabevel.yysdk.callback.PayStatusCallBack;
import com.brabevel.yysdk.utils.ImageLoaderUtil;
import com.brabevel.yysdk.utils.MappingDerUtil;

public class QRCodeDialog extends BaseDialog {
    private Context context;
    private Activity activity;
    ImageView ivYYQRCode;
    TextView tvYYQRTime;
    TextView tvYYQRTitle;

    private CountDownTimer countDownTimer;
    /**
     * 1000 × 60 × 2 = 120000 ms, ticking every 1000 ms.
     */
    private final long TOTAL_TIME = 1000 * 60 * 2;
    private final long INTERVAL_TIME = 1000;


    public QRCodeDialog(Context context, Activity activity, int themeResId) {
        super(context, themeResId);
        this.context = context;
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(MappingDerUtil.getResource(activity, "layout", "yy_qr_code_layout"));

        setCancelable(false);
        bindView();
    }

    private void bindView() {
        ImageView ivYYQRReturn = findViewById(MappingDerUtil.getResource(activity, "id", "iv_yy_qr_return"));
        ivYYQRReturn.setOnClickListener(v -> {
            countDownTimer.cancel();
            dismiss();
            // One last status check is made, then the user goes back to channel selection.
            BrabeVelSDK.getInstance().checkingOrder(qrCodePayStatusCallBack());
            BrabeVelSDK.getInstance().payDetailsDialog.show();
        });
        ivYYQRCode = findViewById(MappingDerUtil.getResource(activity, "id", "iv_yy_qr_code"));
        tvYYQRTime = findViewById(MappingDerUtil.getResource(activity, "id", "tv_yy_qr_time"));
        tvYYQRTitle = findViewById(MappingDerUtil.getResource(activity, "id", "tv_yy_qr_title"));
    }

    private void init(String url) {
        ImageLoaderUtil.display(activity, ivYYQRCode, url);
        countDownTimer = new CountDownTimer(TOTAL_TIME, INTERVAL_TIME) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Remaining time is shown in whole seconds, truncated: 119999 ms shows 119.
                String value = String.valueOf((int) (millisUntilFinished / 1000));
                tvYYQRTime.setText(value);
                //五秒一次
                if ((int) (millisUntilFinished / 1000) % 5 == 0){
                    BrabeVelSDK.getInstance().checkingOrder(qrCodePayStatusCallBack());
                }
            }

            @Override
            public void onFinish() {
                dismiss();
                // The countdown ran out, so the shared details dialog is shown again for a new
                // attempt.
                BrabeVelSDK.getInstance().payDetailsDialog.show();
            }
        }.start();
    }

    private PayStatusCallBack qrCodePayStatusCallBack(){
        return new PayStatusCallBack() {
            @Override
            public void paySuccessful() {
                // Success stops the countdown and closes the dialog. payFailed is empty, so
                // polling goes on after a failed check.
                countDownTimer.cancel();
                dismiss();
            }

            @Override
            public void payFailed() {
            }
        };
    }


    @Override
    public void setCancelable(boolean flag) {
        super.setCancelable(flag);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        countDownTimer.cancel();
    }

    public void show(String title, String url) {
        super.show();
        tvYYQRTitle.setText(title);
        init(url);
    }
}
