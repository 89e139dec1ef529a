/*
 * Builds loading dialogs that close themselves. The Builder inflates a layout, fills or hides its
 * tip text and attaches a countdown; show starts that countdown and dismiss cancels it.
 */
package com.brabevel;

import android.app.Activity;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.brabevel.yysdk.utils.MappingDerUtil;

public class LoadingDialog2 extends BaseDialog2 {
    /**
     * Each dialog's own timer, built by create(); its show or dismiss starts or cancels it.
     */
    public CountDownTimer timer;

    public LoadingDialog2(Activity activity, int style) {
        super(activity, style);
    }

    public CountDownTimer setTimer(CountDownTimer timer) {
        this.timer = timer;
        return this.timer;
    }


    public static class Builder {
        /**
         * Defaults to true; when false the tip text view is hidden instead of filled.
         */
        public boolean showMessage = true;

        /**
         * Both cancel flags default to false, so unless they are set, back presses and outside
         * taps leave the dialog open.
         */
        public boolean cancelable = false;
        public boolean canceledOnTouchOutside = false;
        public String message;
        public Activity activity;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        /**
         * Set the Dialog message from String
         */
        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }


        /**
         * Set whether the Dialog can be cancelled
         */
        public Builder setCancelable(boolean canceled) {
            cancelable = canceled;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean canceled) {
            canceledOnTouchOutside = canceled;

            return this;
        }

        /**
         * Create the custom dialog
         */
        public LoadingDialog2 create(int layoutResId) {

            // instantiate the dialog with the custom Theme
            View layout = LayoutInflater.from(activity).inflate(layoutResId, null);
            final LoadingDialog2 dialog = new LoadingDialog2(activity, MappingDerUtil.getResource(activity, "style", "loading_dialog"));


            // The given layout must contain a view with id tipTextView, or the next call throws on
            // a null view.
            TextView msg = layout.findViewById(MappingDerUtil.getResource(activity, "id", "tipTextView"));
            if (showMessage)
                msg.setText(message);
            else
                msg.setVisibility(View.GONE);

            dialog.setContentView(layout);
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            // The countdown runs 5000 ms with 500 ms ticks that do nothing. When it ends the
            // dialog dismisses itself, so a shown dialog closes after about 5 seconds unless it is
            // dismissed sooner.
            dialog.setTimer(new CountDownTimer(5000, 500) {
                /**
                 * 倒计时时间结束调用
                 */
                @Override
                public void onFinish() {

                    dialog.dismiss();

                }

                /**
                 * 倒计时期间间隔回调
                 */
                @Override
                public void onTick(long millisUntilFinished) {


                }
            });
            return dialog;
        }
    }

    /**
     * Cancels the countdown after closing, so a dialog closed early is not dismissed again when
     * the timer would have finished.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (timer != null)
            timer.cancel();
    }


    /**
     * Starts the countdown only after the window is shown; a dialog without a timer stays up until
     * it is dismissed.
     */
    @Override
    public void show() {
        super.show();
        if (timer != null)
            timer.start();


    }
}
