/*
 * Modal loading dialog that builds itself through its Builder, which inflates a given layout, sets
 * or hides the message text, applies the cancel flags and attaches a 5-second timer. show() starts
 * the timer and dismiss() cancels it, so a dialog left open closes itself after 5000 ms, and
 * closing it early stops the pending timeout. A second show() starts the countdown again from 5000
 * ms.
 */
package com.brabevel.yysdk.view.customize;

import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.brabevel.yysdk.base.BaseDialog;
import com.brabevel.yysdk.utils.MappingDerUtil;

public class LoadingDialog extends BaseDialog {

    private Activity activity;
    /**
     * This dialog's own timer, set by Builder.create; its onFinish closes this dialog.
     */
    private CountDownTimer countDownTimer;

    /**
     * Leaves the activity and timer null, so show and dismiss act like the base dialog's.
     */
    public LoadingDialog(Context context) {
        super(context);
    }

    public LoadingDialog(Activity activity, int themeResId) {
        super(activity, themeResId);
        this.activity = activity;
    }

    @Override
    public void show() {
        super.show();
        // Null unless the dialog came from Builder.create.
        if (countDownTimer != null) {
            countDownTimer.start();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (countDownTimer != null) {
            // Cancelling after an early dismiss keeps onFinish from calling dismiss later; when
            // onFinish does call it, the cancel has no pending timer to stop.
            countDownTimer.cancel();
        }
    }


    public static class Builder {

        private Activity activity;
        private String message;

        /**
         * Defaults: message shown, back key does not close the dialog, outside taps do not close
         * it.
         */
        private boolean isShowMessage = true;
        private boolean isCancelable = false;
        private boolean isCancelOutside = false;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setShowMessage(boolean isShowMessage) {
            this.isShowMessage = isShowMessage;
            return this;
        }

        public Builder setCancelable(boolean isCancelable) {
            this.isCancelable = isCancelable;
            return this;
        }

        public Builder setCancelOutside(boolean isCancelOutside) {
            this.isCancelOutside = isCancelOutside;
            return this;
        }

        public LoadingDialog create(int layout) {

            View view = LayoutInflater.from(activity).inflate(layout, null);

            LoadingDialog loadingDialog = new LoadingDialog(activity, MappingDerUtil.getResource(activity, "style", "loading_dialog"));
            // The given layout must contain a view named tipTextView.
            TextView msgText = view.findViewById(MappingDerUtil.getResource(activity, "id", "tipTextView"));
            if (isShowMessage) {
                // Without setMessage, message is null here.
                msgText.setText(message);
            } else {
                msgText.setVisibility(View.GONE);
            }
            loadingDialog.setContentView(view);
            loadingDialog.setCancelable(isCancelable);
            loadingDialog.setCanceledOnTouchOutside(isCancelOutside);

            // Ticks every 500 ms do nothing; only the end of the 5000 ms matters.
            loadingDialog.countDownTimer = new CountDownTimer(5000, 500) {
                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    loadingDialog.dismiss();
                }
            };

            return loadingDialog;
        }
    }
}
