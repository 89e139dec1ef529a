/*
 * A button that runs a 60-second countdown in one-second steps after a code request. It stays gray
 * and unclickable until the timer finishes or closeCountdown restores the blue idle state.
 * isOnClick marks the idle state and turns repeated countdown calls into no-ops while a countdown
 * runs.
 */
package com.brabevel.yysdk.view.customize;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.Button;

import com.brabevel.yysdk.utils.MappingDerUtil;

public class VerificationCodeButton extends Button {
  private CountDownTimer countDownTimer;
  boolean isOnClick = true;
  Context context;

  public VerificationCodeButton(Context context) {
    super(context);
    init(context);
  }

  public VerificationCodeButton(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  public VerificationCodeButton(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context);
  }

  private void init(Context context) {
    this.context = context;
    this.setBackgroundResource(MappingDerUtil.getResource(context, "drawable", "blue_42bcf6_radius15"));
  }

  public void countdown() {
    if (!isOnClick) return;
    countDownTimer = new CountDownTimer(60 * 1000L, 1000L) {

      @Override
      public void onTick(long millisUntilFinished) {
        // Integer division drops the fraction, so 42700 ms left shows as "42s".
        int time = (int) (millisUntilFinished / 1000L);
        setText(time + "s");
      }

      @Override
      public void onFinish() {
        setClickable(true);
        isOnClick = true;
        setBackgroundResource(MappingDerUtil.getResource(context, "drawable", "blue_42bcf6_radius15"));
        setText("获取验证码");
      }
    };
    this.setClickable(false);
    // The flag is cleared before start, so a second countdown call returns early instead of
    // starting another timer.
    isOnClick = false;
    setBackgroundResource(MappingDerUtil.getResource(context, "drawable", "gray_a9a9a9_radius15"));
    countDownTimer.start();
  }

  public void closeCountdown() {
    // countDownTimer is assigned only in countdown, so countdown must have run first. The idle
    // state set below matches what onFinish sets.
    countDownTimer.cancel();
    setClickable(true);
    isOnClick = true;
    setBackgroundResource(MappingDerUtil.getResource(context, "drawable", "blue_42bcf6_radius15"));
    setText("获取验证码");
  }
}
