/*
 * Draggable floating button added to the activity's decor view, sized to a tenth of the real
 * screen height in landscape or its width otherwise. show and hide add and remove it, guarded by
 * isShow. onTouchEvent moves it with the finger, treats a small movement as a click, then snaps it
 * to a side. A 3-second CountDownTimer, started on show and after each snap, then slides the
 * button half off the edge. A FloatViewDetailedPopupWindow from getInstance supplies the detail
 * panel, the login callback and account switching.
 */
package com.brabevel.yysdk.view.customize;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.brabevel.yysdk.BrabeVelSDK;
import com.brabevel.yysdk.callback.LoginCallBack;
import com.brabevel.yysdk.utils.MappingDerUtil;
import com.brabevel.yysdk.utils.SharedPreferencesUtil;

/**
 * 类描述 ：SDK悬浮窗，可贴边、移动、隐藏
 */
public class FloatView extends RelativeLayout {
    /**
     * Offset of the finger inside the view at ACTION_DOWN. It is subtracted from the raw
     * coordinates so the view does not jump under the finger.
     */
    private float mTouchX, mTouchY;
    private ViewGroup decorView;
    private int screenWidth;
    private int screenHeight;
    /**
     * Latest raw screen coordinates from onTouchEvent; the timer's onFinish also reads x.
     */
    private float x = 0;
    private float y = 0;
    private DisplayMetrics dm;
    private int startX;
    private int startY;
    /**
     * Tap tolerance in pixels: a release within 20 px of the press on both axes counts as a click.
     */
    private int controlledSpace = 20;
    /**
     * Keeps show and hide from adding or removing the view twice.
     */
    boolean isShow = false;
    /**
     * 倒计时总时间，毫秒
     */
    private final long TOTAL_TIME = 3000;
    /**
     * 倒计时间隔，毫秒
     */
    private final long INTERVAL_TIME = 500;
    private FloatViewDetailedPopupWindow floatViewDetailedPopupWindow;
    private ImageView ivGame;
    private CountDownTimer countDownTimer;
    private View.OnClickListener mClickListener;
    private Point point = new Point();
    /**
     * Beat counter for floatViewBeatFunction; -1 means no bounce is running.
     */
    private int floatViewNumberOfBeats = -1;
    //悬浮窗执行位置
    private int floatViewPosition = 0;
    //弹跳多久时间
    private int bounceTime = 180;
    private int viewWidth;
    private Context context;
    private Activity activity;


    public FloatView(Activity activity, Context context) {
        super(context);
        // getRealSize includes system bars. viewWidth is set before initView because initView uses
        // it; for example, a 1080x2400 portrait screen gives 108.
        activity.getWindowManager().getDefaultDisplay().getRealSize(point);
        if (BrabeVelSDK.getInstance().getScreenOrientation() == Configuration.ORIENTATION_LANDSCAPE) {
            viewWidth = (int) (point.y * 0.1);
        } else {
            viewWidth = (int) (point.x * 0.1);
        }
        this.context = context;
        this.activity = activity;
        dm = getResources().getDisplayMetrics();
        initView();
    }

    /**
     * Inflation constructor; only the Activity constructor sets up the activity, size and timer
     * that the rest of the class relies on.
     */
    public FloatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dm = getResources().getDisplayMetrics();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // Bounded width modes force a viewWidth square. UNSPECIFIED falls back to RelativeLayout's
        // own measuring.
        switch (widthMode) {
            case MeasureSpec.UNSPECIFIED:
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                break;
            case MeasureSpec.EXACTLY:
            case MeasureSpec.AT_MOST:
                setMeasuredDimension(viewWidth, viewWidth);
                break;
        }
    }

    private void initView() {
        // Starts a quarter of the way down, e.g. y 600 on a 2400-pixel-high screen.
        setY((float) (point.y * 0.25));
        inflate(context, MappingDerUtil.getResource(activity, "layout", "float_view_layout"), this);
        View linFloatViewLayout = findViewById(MappingDerUtil.getResource(activity, "id", "lin_float_view_layout"));
        ivGame = findViewById(MappingDerUtil.getResource(activity, "id", "iv_game"));
        linFloatViewLayout.getLayoutParams().width = viewWidth;
        linFloatViewLayout.getLayoutParams().height = viewWidth;
        screenWidth = point.x;
        screenHeight = point.y;
        decorView = (ViewGroup) activity.getWindow().getDecorView();
        setClickable(true);
        // A plain pixel count carries zero mode bits, so onMeasure sees UNSPECIFIED here.
        measure(viewWidth, viewWidth);

        countDownTimer = new CountDownTimer(TOTAL_TIME, INTERVAL_TIME) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                // When the 3 seconds pass, a view in the left half animates half off the left
                // edge. On the right side it tucks only if the last raw touch x is also in the
                // right half. Both cases dim the view to half opacity.
                if (FloatView.this.getX() < (screenWidth / 2)) {
                    updateViewPositionToBorder(5);
                    setAlpha(0.5f);
                } else {
                    if (x >= (screenWidth / 2)) {
                        updateViewPositionToBorder(6);
                        setAlpha(0.5f);
                    }
                }
            }
        };
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        x = event.getRawX();
        y = event.getRawY();
        requestLayout();
        // Every touch event cancels the pending tuck, so the view is not pulled aside mid-drag.
        countDownTimer.cancel();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mTouchX = event.getX();
                mTouchY = event.getY();
                startX = (int) event.getRawX();
                startY = (int) event.getRawY();
                requestLayout();
                break;
            case MotionEvent.ACTION_MOVE:
                updateViewPosition();
                requestLayout();
                break;
            case MotionEvent.ACTION_UP:
                // A press and release close together fire the stored listener, and the snap below
                // still runs.
                if ((Math.abs(x - startX) < controlledSpace) && (Math.abs(y - startY) < controlledSpace)) {
                    if (mClickListener != null) {
                        mClickListener.onClick(this);
                    }
                }
                // Release order matters. A view already past the left edge, or a finger within 50
                // px of the right edge (x > 1030 on a 1080-wide screen), tucks at once and dims.
                // Otherwise the view snaps fully onto the nearer side and restarts the timer.
                if (getX() < 0) {
                    updateViewPositionToBorder(1);
                    setAlpha(0.5f);
                } else if (x > (screenWidth - 50)) {
                    updateViewPositionToBorder(2);
                    setAlpha(0.5f);
                } else {
                    if (FloatView.this.getX() < (screenWidth / 2)) {
                        updateViewPositionToBorder(3);
                        setAlpha(1f);
                        countDownTimer.start();
                    } else {
                        if (x >= (screenWidth / 2)) {
                            updateViewPositionToBorder(4);
                            setAlpha(1f);
                            countDownTimer.start();
                        } else {
                            // Only the opacity is restored here; the position and the timer are
                            // left as they are.
                            setAlpha(1f);
                        }
                    }
                }
                requestLayout();
                break;
            default:
                break;
        }
        // setClickable(true) makes the base handler return true, so this view keeps receiving the
        // rest of the gesture.
        return super.onTouchEvent(event);
    }

    public void hide() {
        if (isShow) {
            decorView.removeView(this);
            isShow = false;
        }
    }

    public void show() {
        if (!isShow) {
            decorView.addView(this);
            isShow = true;
            countDownTimer.start();

            // Switches to the red-envelope icon when isWelfare is 1 or the stored voucher status
            // is true; otherwise the layout's icon stays.
            if (BrabeVelSDK.getInstance().isWelfare == 1 || SharedPreferencesUtil.getShowVoucherStatus()) {
                ivGame.setImageDrawable(activity.getDrawable(MappingDerUtil.getResource(activity, "mipmap", "yy_red_envelope_float")));
            }
        }
    }

    public void show_red_float_icon() {
        // A zero-delay post queues the icon change on the calling thread's looper, which that
        // thread must have.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ivGame.setImageDrawable(activity.getDrawable(MappingDerUtil.getResource(activity, "mipmap", "yy_red_envelope_float")));
            }
        }, 0);
    }

    public void show_default_float_icon() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ivGame.setImageDrawable(activity.getDrawable(MappingDerUtil.getResource(activity, "mipmap", "yy_login_icon")));
            }
        }, 0);
    }

    /**
     * The popup is fetched once; later calls only swap its login callback.
     */
    public void setLoginCallBack(LoginCallBack loginCallBack) {
        if (floatViewDetailedPopupWindow == null) {
            floatViewDetailedPopupWindow = FloatViewDetailedPopupWindow.getInstance(activity, loginCallBack);
        }else {
            floatViewDetailedPopupWindow.setLoginCallBack(loginCallBack);
        }
    }

    /**
     * 展示悬浮窗详情
     *
     * @param loginCallBack
     */
    public void showDetailedLayout(LoginCallBack loginCallBack) {
        // Fetches the popup again with the given callback on every call before showing it.
        floatViewDetailedPopupWindow = FloatViewDetailedPopupWindow.getInstance(activity, loginCallBack);
        floatViewDetailedPopupWindow.show();
    }

    /**
     * 切换账号
     */
    public void switchAccount() {
        // Does nothing until setLoginCallBack or showDetailedLayout has created the popup.
        if (floatViewDetailedPopupWindow != null) {
            floatViewDetailedPopupWindow.switchAccount();
        }
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        // The listener is kept here instead of being registered with View, so clicks come only
        // from the ACTION_UP tap test.
        this.mClickListener = l;
    }

    private void updateViewPosition() {
        setX(x - mTouchX);
        setY(y - mTouchY);
    }

    /**
     * @param mode 1:左边处理 2:右边处理  3:切换为原始位置 4:右切换原始位置  5、6是在缩进到边缘后，再做位移
     */
    private void updateViewPositionToBorder(int mode) {
        // Modes 1 to 4 set X directly, while 5 and 6 animate translationX over 500 ms. With
        // viewWidth 108 and width 1080, mode 1 gives -54, mode 2 gives 1026 and mode 4 gives 972.
        if (mode == 1) {
            setX((float) (-(viewWidth * 0.5)));
        } else if (mode == 2) {
            setX((float) (screenWidth - viewWidth * 0.5));
        } else if (mode == 3) {
            // Stores the release position and resets the bounce duration that
            // floatViewBeatFunction starts from.
            floatViewPosition = (int) getX();
            bounceTime = 180;
            setX(0);
        } else if (mode == 4) {
            floatViewPosition = (int) getX();
            bounceTime = 180;
            setX(screenWidth - viewWidth);
        } else if (mode == 5) {
            ObjectAnimator.ofFloat(FloatView.this, "translationX", (float) -(viewWidth * 0.5)).setDuration(500).start();
        } else if (mode == 6) {
            ObjectAnimator.ofFloat(FloatView.this, "translationX", (float) (screenWidth - viewWidth * 0.5)).setDuration(500).start();
        }
    }

    //悬浮窗弹跳方法
    private void floatViewBeatFunction(boolean isLeft) {
        // Each call advances the counter and animates translationX, then calls itself again from
        // onAnimationEnd. Even beats go to end and shorten the duration by a quarter; odd beats go
        // to floatViewPosition. Trace: 180 becomes 135, then 101, then 75, and the chain stops
        // when the counter reaches 5.
        int floatViewExecutionPosition = 0;
        int end = 0;
        if (isLeft) {
            if (getX() > 0) {
                // On the left the target shrinks to 30% per call while X is above 0, e.g. 300
                // becomes 90 and then 27.
                floatViewPosition = (int) (floatViewPosition * 0.3);
            }
        } else {
            end = screenWidth - viewWidth;
            if (getX() < end) {
                // On the right the target moves halfway to end, e.g. 600 becomes 786 when end is
                // 972.
                floatViewPosition = (int) (floatViewPosition + (end - floatViewPosition) * 0.5);
            }
        }
        final ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(this, "translationX", 0f);
        floatViewNumberOfBeats = floatViewNumberOfBeats + 1;
        if (floatViewNumberOfBeats % 2 == 0) {
            floatViewExecutionPosition = end;
            bounceTime = bounceTime * 3 / 4;
        } else {
            floatViewExecutionPosition = floatViewPosition;
        }
        if (floatViewNumberOfBeats == 5) {
            floatViewNumberOfBeats = -1;
            // Returns before starting an animation, which ends the chain and leaves the counter
            // ready for the next run.
            return;
        }
        objectAnimator.setFloatValues(floatViewExecutionPosition);
        objectAnimator.setDuration(bounceTime);
        objectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationRepeat(Animator animation) {
                super.onAnimationRepeat(animation);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                floatViewBeatFunction(isLeft);
            }
        });
        objectAnimator.start();
    }

}
