/*
 * A single-line field capped at 30 characters that paints its own icons inside its right padding.
 * A clear icon shows while the field is focused and non-empty, and setIsOptionalAccount(true) adds
 * a drop-down arrow in the rightmost slot and moves the clear icon one slot left. onTextChanged
 * and onFocusChanged flip isBtnVisible and start 200 ms scale animators. onDraw reads their
 * current value and keeps invalidating until they end. onTouchEvent tests the same horizontal
 * bands to clear the text or fire the drop-down callback.
 */
package com.brabevel.yysdk.view.customize;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Property;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.brabevel.yysdk.BrabeVelSDK;
import com.brabevel.yysdk.callback.ViewOnClickCallback;
import com.brabevel.yysdk.utils.MappingDerUtil;
import com.brabevel.yysdk.utils.ResourceUtil;

public class AccountEditText extends EditText {

    /**
     * Draws the icon bitmaps; its style, color and stroke width are reset on every onDraw.
     */
    private Paint mPaint;
    private Paint mGrayPaint;
    private static final String STYLE_RECT = "rectangle";               //矩形
    private static final String STYLE_ROUND_RECT = "roundRect";         //圆角矩形
    private static final String STYLE_HALF_RECT = "halfRect";
    /**
     * Border style for which gaining focus animates borderProgress from 0 to half the width.
     */
    private static final String STYLE_ANIMATOR = "animator";
    private ObjectAnimator mAnimator;

    /**
     * Reserves room for the icons; computed once in init and reapplied on every onMeasure.
     */
    private int mTextPaddingRight;
    private int mTextPaddingLeft;
    /**
     * Bottom padding captured in init, 15 px smaller in landscape.
     */
    private int mTextPaddingBottom;

    /**
     * Display density as text, e.g. "3.0"; stays empty without a WindowManager, which keeps the
     * default icon width.
     */
    private String mDensity = "";
    /******判断按钮是否可见*******/
    private boolean isBtnVisible = false;
    /******判断动画状态是否在执行动画*******/
    private boolean isAnimatorRunning = false;
    /******判断是否是selectAccountEditText*******/
    private boolean isOptionalAccount = false;
    /******默认按钮内间距*******/
    private static final int DEFAULT_BUTTON_PADDING = 5;
    /******默认按钮宽度*******/
    private int DEFAULT_BUTTON_WIDTH = 40;
    /******默认圆角半径*******/
    private static final int DEFAULT_ROUND_RADIUS = 20;
    /******默认线性边框颜色*******/
    private static final int DEFAULT_STYLE_COLOR = -1;
    /******默认焦点边框宽度*******/
    private static final int DEFAULT_FOCUSED_STROKE_WIDTH = 4;
    /******默认非焦点边框宽度*******/
    private static final int DEFAULT_UNFOCUSED_STROKE_WIDTH = 2;
    private int mBtnPadding = 0;
    /**
     * Side of each icon square in pixels; the drawing rectangles and the touch bands are both
     * derived from it and mBtnPadding.
     */
    private int mBtnWidth = 0;
    private int mClearResId = 0;
    /**
     * Both of these stay 0 here, so createBitmap decodes the yy_down_arrow and yy_down_bottom
     * mipmaps.
     */
    private int mDownArrowResId = 0;
    private int mDownBottomResId = 0;
    private Bitmap mBitmapClear;
    private Bitmap mBitmapDownArrow;
    private Bitmap mBitmapDownBottom;
    private String mBorderStyle = "";
    private int mStyleColor = DEFAULT_STYLE_COLOR;
    private int mBorderRadius = DEFAULT_ROUND_RADIUS;
    /**
     * Replaced in init by twice the unfocused width.
     */
    private int mBorderFocusedWidth =DEFAULT_FOCUSED_STROKE_WIDTH;
    private int mBorderUnfocusedWidth = DEFAULT_UNFOCUSED_STROKE_WIDTH;
    /******x号显示/隐藏缩放动画*******/
    private ValueAnimator mGoneAnimator;
    private ValueAnimator mVisibleAnimator;
    private static final int ANIMATOR_TIME = 200;
    /**
     * Current borderProgress value, written by mAnimator through BORDER_PROGRESS.
     */
    private int mAnimatorProgress = 0;
    private ViewOnClickCallback viewOnClickCallback;
    /**
     * Property wrapper that lets ObjectAnimator call setBorderProgress and getBorderProgress
     * directly.
     */
    private static final Property<AccountEditText, Integer> BORDER_PROGRESS = new BorderProgressProperty(Integer.class,
            "borderProgress");
    /**
     * Static, so each construction resolves these ids again and every instance shares the latest
     * values.
     */
    private static int DEFAULT_CLEAR_RES;
    private static int ACCOUNT_DROP_DOWN_ARROW;
    private static int ACCOUNT_DROP_DOWN_BOTTOM;
    /**
     * Selects the second drop-down image; a tap on the arrow sets it true, and only
     * setIsDownBottom sets it back.
     */
    private boolean isDownBottom = false;

    public AccountEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public AccountEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * Delegates to the two-argument constructor, so init runs exactly once.
     */
    public AccountEditText(Context context) {
        this(context, null);
    }

    /**
     * Resolves icon resources, reads optional attributes with defaults, fixes single-line input,
     * then derives padding and the rounded background. The order matters because the padding uses
     * mBtnWidth and mBtnPadding only after their zero checks.
     */
    private void init(Context context, AttributeSet attrs) {
        DEFAULT_CLEAR_RES = MappingDerUtil.getResource(context, "mipmap", "clear_all");
        ACCOUNT_DROP_DOWN_ARROW = MappingDerUtil.getResource(context, "mipmap", "yy_down_arrow");
        ACCOUNT_DROP_DOWN_BOTTOM = MappingDerUtil.getResource(context, "mipmap", "yy_down_bottom");
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        if (wm != null) {
            wm.getDefaultDisplay().getMetrics(dm);
            mDensity = String.valueOf(dm.density);
        }
        setSingleLine(true);
        InputFilter[] filterArray = new InputFilter[1];
        // Limits input to 30 characters; setFilters replaces any filters set from XML.
        filterArray[0] = new InputFilter.LengthFilter(30);
        setFilters(filterArray);
        setImeOptions(EditorInfo.IME_ACTION_DONE);
        mGrayPaint = new Paint();
        mGrayPaint.setStyle(Paint.Style.STROKE);
        mGrayPaint.setColor(Color.GRAY);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

        mClearResId = (int) ResourceUtil.getAttributeSetValue(context, attrs, "ClearIcon",
                Integer.class, DEFAULT_CLEAR_RES);
        mBtnWidth  = (int) ResourceUtil.getAttributeSetValue(context, attrs, "ClearBtnWidth",
                Integer.class, DEFAULT_BUTTON_WIDTH);
        mBtnPadding = (int) ResourceUtil.getAttributeSetValue(context, attrs, "PasswordBtnSpacing",
                Integer.class, DEFAULT_BUTTON_PADDING);
        // This value matches none of the STYLE_ constants, so the border animation in
        // onFocusChanged is not started.
        mBorderStyle = "string";
        mStyleColor = (int) ResourceUtil.getAttributeSetValue(context, attrs, "ClearStyleColor",
                Integer.class, DEFAULT_STYLE_COLOR);
        mBorderRadius = (int) ResourceUtil.getAttributeSetValue(context, attrs, "ClearBorderRadius",
                Integer.class, DEFAULT_ROUND_RADIUS);
        mBorderUnfocusedWidth = (int) ResourceUtil.getAttributeSetValue(context, attrs, "ClearBorderWidth",
                Integer.class, DEFAULT_UNFOCUSED_STROKE_WIDTH);

        // The focused stroke is double the unfocused one, e.g. 2 px gives 4 px, overriding
        // DEFAULT_FOCUSED_STROKE_WIDTH.
        mBorderFocusedWidth= mBorderUnfocusedWidth * 2;

        mBitmapClear = createBitmap(context, mClearResId, DEFAULT_CLEAR_RES);
        mBitmapDownArrow = createBitmap(context, mDownArrowResId, ACCOUNT_DROP_DOWN_ARROW);
        mBitmapDownBottom = createBitmap(context, mDownBottomResId, ACCOUNT_DROP_DOWN_BOTTOM);
        // Zero means the lookup gave nothing usable, so the padding falls back to 5 px.
        if (mBtnPadding == 0) {
            mBtnPadding = DEFAULT_BUTTON_PADDING;
        }
        // Density matters only when the width lookup yields 0: at density 3.0 the icon becomes 60
        // px, otherwise 40 px.
        if (mBtnWidth == 0) {
            switch (mDensity) {
                case "3.0":
                    DEFAULT_BUTTON_WIDTH = 60;
                    break;
                default:
                    break;
            }
            mBtnWidth = DEFAULT_BUTTON_WIDTH;
        }
        // Room for the icon slots plus spacing, e.g. padding 5 and width 40 give 4*5 + 3*40 = 140
        // px.
        mTextPaddingRight = 4 * mBtnPadding + 3 * mBtnWidth;
        mTextPaddingLeft = 20;
        // Landscape trims 15 px off the bottom padding read at construction.
        if (BrabeVelSDK.getInstance().getScreenOrientation() == Configuration.ORIENTATION_LANDSCAPE) {
            mTextPaddingBottom = getPaddingBottom() - 15;
        } else {
            mTextPaddingBottom = getPaddingBottom();
        }
        // The clear icon scale runs from 1 to 0 when hiding and from 0 to 1 when showing, 200 ms
        // each.
        mGoneAnimator = ValueAnimator.ofFloat(1, 0).setDuration(ANIMATOR_TIME);
        mVisibleAnimator = ValueAnimator.ofFloat(0, 1).setDuration(ANIMATOR_TIME);
        // The background is a rounded rectangle with a fixed 2 px stroke in mStyleColor;
        // mBorderUnfocusedWidth does not affect it.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(mBorderRadius);
        drawable.setStroke(2, mStyleColor);
        setBackground(drawable);
    }

    /**
     * 初始化左侧Icon
     */
    private void initLeftIcon() {
        // Halves the left compound drawable's intrinsic size; with no left drawable, index 0 is
        // null and this throws NullPointerException.
        Drawable leftDrawable = getCompoundDrawables()[0];
        leftDrawable.setBounds(0, 0, leftDrawable.getIntrinsicWidth() / 2,
                leftDrawable.getIntrinsicHeight() / 2);
        // setCompoundDrawables keeps the bounds as set, so the halved size sticks.
        setCompoundDrawables(leftDrawable, getCompoundDrawables()[1], getCompoundDrawables()[2], getCompoundDrawables()[3]);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Applied after measuring, so left, right and bottom padding from XML or setPadding are
        // overwritten each pass; only the top is kept.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setPadding(mTextPaddingLeft, getPaddingTop(), mTextPaddingRight, mTextPaddingBottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The icons are painted after the text, so they sit above it.
        super.onDraw(canvas);
        mPaint.setStyle(Paint.Style.STROKE);
        if (mStyleColor != DEFAULT_STYLE_COLOR) {
            mPaint.setColor(mStyleColor);
        } else {
            mPaint.setColor(DEFAULT_STYLE_COLOR);
        }
        if (isFocused()) {
            mPaint.setStrokeWidth(mBorderFocusedWidth);
        } else {
            mPaint.setStrokeWidth(mBorderUnfocusedWidth);
        }
        // The clear icon is drawn first, then the arrow; in optional-account mode they occupy
        // separate slots.
        drawButtons(canvas);
        drawOptionalAccountButtons(canvas);
    }

    /******绘制账户选择按钮*******/
    private void drawOptionalAccountButtons(Canvas canvas) {
        // The arrow is drawn at full size only in optional-account mode, and invalidate schedules
        // another frame for as long as that mode stays on.
        if (isOptionalAccount) {
            drawOptionalAccountButton(1f, canvas);
            invalidate();
        }
    }

    private void drawOptionalAccountButton(float scale, Canvas canvas) {

        // Square of side mBtnWidth*scale centred in the rightmost slot. With width 300, no scroll,
        // padding 5, icon 40 and scale 0.5, left = 300-5-30 = 265 and right = 300-5-10 = 285.
        // Adding getScrollX keeps the slot fixed on screen while the text scrolls.
        final int left = (int) (getWidth() + getScrollX() - mBtnPadding - mBtnWidth
                * ((1 - scale) / 2 + (scale)));
        final int top = (int) ((getHeight() - mBtnWidth * scale) / 2);
        final int right = (int) (getWidth() + getScrollX()
                - mBtnPadding - mBtnWidth * (1 - scale) / 2);
        final int bottom = (int) (top + mBtnWidth * scale);

        final Rect rect = new Rect(left, top, right, bottom);
        // The image depends on isDownBottom, which a tap on this slot sets.
        if (!isDownBottom) {
            canvas.drawBitmap(mBitmapDownArrow, null, rect, mPaint);
        } else {
            canvas.drawBitmap(mBitmapDownBottom, null, rect, mPaint);
        }
    }

    /******绘制按钮*******/
    private void drawButtons(Canvas canvas) {
        // Four cases apply. Shown and animating draws the growing scale and requests another
        // frame. Shown and idle draws full size. Hidden and animating draws the shrinking scale.
        // Hidden and idle draws nothing. The repeated invalidate is what advances the scale, since
        // the animators have no update listener.
        if (isBtnVisible) {
            if (mVisibleAnimator.isRunning()) {
                float scale = (float) mVisibleAnimator.getAnimatedValue();
                drawClearButton(scale, canvas);
                invalidate();
            } else {
                drawClearButton(1f, canvas);
            }
        } else {
            if (mGoneAnimator.isRunning()) {
                float scale = (float) mGoneAnimator.getAnimatedValue();
                drawClearButton(scale, canvas);
                invalidate();
            }
        }
    }

    /******绘制清除按钮*******/
    private void drawClearButton(float scale, Canvas canvas) {

        // In optional-account mode the clear icon sits one slot left of the arrow. With width 300,
        // padding 5, icon 40 and scale 1, left = 300-15-40-20-40 = 185 and right = 225, leaving
        // 225-255 free before the arrow at 255-295; mBtnWidth / 2 is integer division.
        final int left = (int) (getWidth() + getScrollX() - mBtnPadding * 3 - mBtnWidth -
                mBtnWidth / 2 - mBtnWidth * ((1 - scale) / 2 + (scale)));
        //为了居中,需要先getheight，然后-i（按钮高/宽），再除以2即可
        final int top = (int) ((getHeight() - mBtnWidth * scale) / 2);


        final int right = (int) (getWidth() + getScrollX()
                - mBtnPadding * 3 - mBtnWidth - mBtnWidth / 2
                - mBtnWidth * (1 - scale) / 2);
        final int bottom = (int) (top + mBtnWidth * scale);

        // Without the arrow, the clear icon takes the rightmost slot, 255-295 in the example
        // above.
        if (!isOptionalAccount) {
            final int rightNotOptionalAccount = (int) (getWidth() + getScrollX()
                    - mBtnPadding - mBtnWidth * (1 - scale) / 2);

            final int leftNotOptionalAccount = (int) (getWidth() + getScrollX()
                    - mBtnPadding - mBtnWidth * ((1 - scale) / 2 + (scale)));

            final Rect rect = new Rect(leftNotOptionalAccount, top, rightNotOptionalAccount, bottom);
            canvas.drawBitmap(mBitmapClear, null, rect, mPaint);
        } else {
            final Rect rect = new Rect(left, top, right, bottom);
            canvas.drawBitmap(mBitmapClear, null, rect, mPaint);
        }
    }



    /******开始绘制清除按钮*******/
    private void startVisibleAnimator() {
        // Ending both animators first snaps any opposite animation to its final value, so only one
        // scale drives drawing.
        endAllAnimator();
        mVisibleAnimator.start();
        // Starts the draw chain; drawButtons keeps invalidating until the animator ends.
        invalidate();
    }

    private void startGoneAnimator() {
        endAllAnimator();
        mGoneAnimator.start();
        invalidate();
    }

    private void endAllAnimator() {
        mGoneAnimator.end();
        mVisibleAnimator.end();
    }


    @Override
    protected void onFocusChanged(boolean focused, int direction,
            Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);

        //是否有内容
        if (focused && getText().length() > 0) {
            // This mirrors onTextChanged, because the clear icon needs both focus and text. The
            // isBtnVisible check starts an animator only when the state actually changes.
            if (!isBtnVisible) {
                isBtnVisible = true;
                startVisibleAnimator();
            }
        } else {
            if (isBtnVisible) {
                isBtnVisible = false;
                startGoneAnimator();
            }
        }

        //是否获取焦点，是否是动画边框样式
        if (focused && mBorderStyle.equals(STYLE_ANIMATOR)) {
            // Animates borderProgress from 0 to half the current width in 200 ms; drawBorder
            // clears isAnimatorRunning once that end value is reached.
            isAnimatorRunning = true;
            mAnimator = ObjectAnimator.ofInt(this, AccountEditText.BORDER_PROGRESS, 0,
                    this.getWidth() / 2);
            mAnimator.setDuration(200);
            mAnimator.start();
        }
    }

    /**
     * Called on each frame by mAnimator through BorderProgressProperty; postInvalidate also works
     * off the UI thread.
     */
    protected void setBorderProgress(int borderProgress) {
        mAnimatorProgress = borderProgress;
        postInvalidate();
    }

    protected int getBorderProgress() {
        return mAnimatorProgress;
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);

        //判断是否有内容
        if (text.length() > 0 && isFocused()) {
            // Typing more characters restarts nothing, because of this guard. setText("") from
            // onTouchEvent arrives here with empty text and hides the icon.
            if (!isBtnVisible) {
                isBtnVisible = true;
                startVisibleAnimator();
            }
        } else {

            if (isBtnVisible) {
                isBtnVisible = false;
                startGoneAnimator();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // On release, the clear band is checked before the drop-down band; both are view-relative
        // x ranges matching where the icons are drawn.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            boolean isInnerWidth = clearTouched(event);
            // Arrow band: width - padding - icon < x < width - padding, e.g. 255 < x < 295 at
            // width 300. It also needs optional-account mode and focus.
            boolean isInnerWidthDrop = getWidth() - mBtnPadding - mBtnWidth < event.getX() &&
                    event.getX() < getWidth() - mBtnPadding && isOptionalAccount &&
                    isFocused();
            if (isInnerWidth) {
                // Clearing the text triggers onTextChanged, which hides the clear icon with the
                // shrink animation.
                this.setError(null);
                this.setText("");
                return true;
            } else if (isInnerWidthDrop) {
                // A tap on the arrow is consumed even with no callback, but the image switches
                // only when a callback is set.
                if (viewOnClickCallback != null) {
                    isDownBottom = true;
                    viewOnClickCallback.onClick();
                }
                return true;
            }
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // Move events are always consumed, so the base EditText never sees drags.
            return true;
        }

        // Down events, other actions and releases outside both bands go to normal EditText
        // handling.
        return super.onTouchEvent(event);
    }

    /**
     * 判断是否点击了清除按钮以及是否获取到焦点
     */
    private boolean clearTouched(MotionEvent event) {
        // In optional mode the clear band is one slot left of the arrow, e.g. 185 < x < 225 at
        // width 300, padding 5 and icon 40; otherwise it is 255 < x < 295. Both bounds are
        // exclusive, and a touch on an unfocused field never counts. The scroll offset is not
        // added because event x is in view coordinates.
        if (isOptionalAccount) {
            return getWidth() - mBtnPadding * 3 - mBtnWidth * 2 - mBtnWidth / 2
                    < event.getX() &&
                    event.getX() < getWidth() - mBtnPadding * 3 - mBtnWidth - mBtnWidth / 2
                    && isFocused();
        } else {
            return getWidth() - mBtnPadding - mBtnWidth < event.getX()
                    &&
                    event.getX() < getWidth() - mBtnPadding
                    && isFocused();
        }
    }

    /**
     * Invoked when the drop-down arrow is tapped; with null the tap is still consumed but nothing
     * is called.
     */
    public void setOptionalAccount(ViewOnClickCallback optionalAccountCallback) {
        this.viewOnClickCallback = optionalAccountCallback;
    }

    /**
     * Turns the arrow on and moves the clear icon and its touch band one slot left, from the next
     * draw and touch onward.
     */
    public void setIsOptionalAccount(boolean isOptionalAccount) {
        this.isOptionalAccount = isOptionalAccount;
    }

    public void startShakeAnimation() {
        // Builds the shake once and reuses it; if other code set a different animation earlier,
        // that one is started instead.
        if (getAnimation() == null) {
            setAnimation(shakeAnimation(4));
        }
        startAnimation(getAnimation());
    }

    private Animation shakeAnimation(int counts) {
        // CycleInterpolator(4) makes four sine cycles over 500 ms, so the horizontal offset swings
        // between -10 and +10 px.
        Animation translateAnimation = new TranslateAnimation(0, 10, 0, 0);
        translateAnimation.setInterpolator(new CycleInterpolator(counts));
        translateAnimation.setDuration(500);
        return translateAnimation;
    }

    /**
     * resId 0 means no custom icon, so the default resource id is decoded instead.
     */
    private Bitmap createBitmap(Context context, int resId, int def) {
        if (resId != 0) {
            return BitmapFactory.decodeResource(context.getResources(), resId);
        } else {
            return BitmapFactory.decodeResource(context.getResources(), def);
        }
    }

    /**
     * Removes the background drawable for each named style, and draws a rectangle or rounded
     * rectangle for those two styles; any other style leaves the background in place.
     */
    private void drawBorder(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        switch (mBorderStyle) {
            case STYLE_RECT:
                setBackground(null);
                canvas.drawRect(0, 0, width, height, mPaint);
                break;
            case STYLE_ROUND_RECT:
                setBackground(null);
                float lineWidth;
                if (isFocused()) {
                    // The stroke is half the configured width, with integer division first (e.g. 4
                    // gives 2). The rectangle is inset by half the stroke so the line stays inside
                    // the view edges.
                    lineWidth = mBorderFocusedWidth / 2;
                } else {
                    lineWidth = mBorderUnfocusedWidth / 2;
                }
                mPaint.setStrokeWidth(lineWidth);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    canvas.drawRoundRect(lineWidth / 2,
                            lineWidth / 2,
                            width - lineWidth / 2 + mBtnWidth,
                            height - lineWidth / 2,
                            mBorderRadius, mBorderRadius, mPaint);
                } else {
                    RectF rect = new RectF(lineWidth / 2,
                            lineWidth / 2,
                            width - lineWidth / 2,
                            height - lineWidth / 2);
                    canvas.drawRoundRect(rect, mBorderRadius, mBorderRadius, mPaint);
                }
                break;
            case STYLE_HALF_RECT:
                setBackground(null);
                break;
            case STYLE_ANIMATOR:
                setBackground(null);
                // Marks the border animation finished once progress reaches half the width, the
                // end value set in onFocusChanged.
                if (isAnimatorRunning && mAnimatorProgress == width / 2) {
                    isAnimatorRunning = false;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Selects which drop-down image is shown; the touch handler sets it true and only this setter
     * sets it back.
     */
    public void setIsDownBottom(boolean downBottom) {
        isDownBottom = downBottom;
    }

}
