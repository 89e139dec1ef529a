/*
 * The text-only counterpart of the countdown button. A 60-second countdown with one-second ticks
 * disables clicks and shows the seconds left, and finishing or closeCountdown restores the idle
 * label and its color. Colors are resolved by name through MappingDerUtil on each change, and
 * isOnClick blocks a second countdown while one runs.
 */
package com.brabevel.yysdk.view.customize;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.TextView;

import com.brabevel.yysdk.utils.MappingDerUtil;

public class VerificationCodeTextView extends TextView {
  private CountDownTimer countDownTimer;
  private boolean isOnClick = true;
  private Context context;

  public VerificationCodeTextView(Context context) {
    super(context);
    init(context);
  }

  public VerificationCodeTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  public VerificationCodeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context);
  }

  private void init(Context context) {
    this.context = context;
  }

  public void countdown() {
    if (!isOnClick) return;
    countDownTimer = new CountDownTimer(60 * 1000L, 1000L) {

      @Override
      public void onTick(long millisUntilFinished) {
        // For example, 9999 ms left drops to 9 and shows as "9s".
        int time = (int) (millisUntilFinished / 1000L);
        setText(time + "s");
        // The countdown color is applied in each tick, not in countdown itself.
        setTextColor(context.getResources().getColor(MappingDerUtil.getResource(context, "color", "yy_login_forget_password")));
      }

      @Override
      public void onFinish() {
        setClickable(true);
        isOnClick = true;
        setText("获取验证码");
        setTextColor(context.getResources().getColor(MappingDerUtil.getResource(context, "color", "yy_login_sign_up_now")));
      }
    };
    this.setClickable(false);
    isOnClick = false;
    countDownTimer.start();
  }

  public void closeCountdown() {
    // This needs an earlier countdown call, since that is the only place countDownTimer is
    // assigned.
    countDownTimer.cancel();
    setClickable(true);
    isOnClick = true;
    setText("获取验证码");
    setTextColor(context.getResources().getColor(MappingDerUtil.getResource(context, "color", "yy_login_sign_up_now")));
  }
}
