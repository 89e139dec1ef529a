/*
 * Single-line text field that draws a clear icon at its right edge while focused and non-empty,
 * and empties itself when a touch is released over that icon. Icon, size and spacing come from
 * optional custom attributes read in init. onMeasure reserves right padding so text never runs
 * under the icon. onDraw places the icon with buttonRect, and onTouchEvent tests the same
 * horizontal band.
 */
package com.brabevel.yysdk.view.customize;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.brabevel.yysdk.utils.MappingDerUtil;
import com.brabevel.yysdk.utils.ResourceUtil;

/**
 * 单行输入框，获得焦点且有内容时在右侧显示清除按钮，点击清空内容
 */
public class ClearButtonEditText extends EditText {

    /******默认按钮内间距*******/
    private static final int DEFAULT_BUTTON_PADDING = 5;
    /******默认按钮宽度*******/
    private static final int DEFAULT_BUTTON_WIDTH = 40;
    /**
     * Gap between the icon and the right edge; it is also counted on both sides when right padding
     * is reserved.
     */
    private int mBtnPadding;
    /**
     * Edge length of the icon, which is drawn as a square.
     */
    private int mBtnWidth;
    /**
     * Bitmap filtering smooths the icon when it is scaled to the button size.
     */
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    /**
     * When this is null, no icon is drawn.
     */
    private Bitmap mBitmapClear;

    public ClearButtonEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        setSingleLine(true);
        // Falls back to the app's mipmap clear_all, found by name; the cast unboxes the Integer
        // that the helper returns.
        int clearResId = (int) ResourceUtil.getAttributeSetValue(context, attrs, "ClearIcon",
                Integer.class, MappingDerUtil.getResource(context, "mipmap", "clear_all"));
        // A dimension attribute comes back in pixels, but the defaults 40 and 5 are also used as
        // raw pixels.
        mBtnWidth = (int) ResourceUtil.getAttributeSetValue(context, attrs, "ClearBtnWidth",
                Integer.class, DEFAULT_BUTTON_WIDTH);
        mBtnPadding = (int) ResourceUtil.getAttributeSetValue(context, attrs, "PasswordBtnSpacing",
                Integer.class, DEFAULT_BUTTON_PADDING);
        // Decoded once here and reused on every draw.
        mBitmapClear = BitmapFactory.decodeResource(context.getResources(), clearResId);
    }

    /**
     * 清除按钮的位置（最右侧），随文字滚动保持不动
     */
    private Rect buttonRect() {
        // Adding scrollX moves the rect with the scrolled canvas, so the icon stays at the visible
        // right edge; width 300, padding 5 and icon 40 at scrollX 0 give right 295 and left 255.
        int right = getWidth() + getScrollX() - mBtnPadding;
        // Centred vertically: a height of 60 with a 40 icon gives top 10 and bottom 50.
        int top = (getHeight() - mBtnWidth) / 2;
        return new Rect(right - mBtnWidth, top, right, top + mBtnWidth);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 给按钮留出位置，文字不会被按钮挡住
        int paddingRight = mBtnWidth + 2 * mBtnPadding;
        // Updated only when the value differs, because setPadding asks for another layout; with
        // the defaults the right padding becomes 40 + 2*5 = 50, which replaces any right padding
        // set in XML.
        if (getPaddingRight() != paddingRight) {
            setPadding(getPaddingLeft(), getPaddingTop(), paddingRight, getPaddingBottom());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Drawn only while focused and non-empty, the same conditions the touch test uses.
        if (isFocused() && length() > 0 && mBitmapClear != null) {
            canvas.drawBitmap(mBitmapClear, null, buttonRect(), mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only a release counts, and x must fall between getWidth()-padding-width and
        // getWidth()-padding; for a width of 300 with the defaults that is between 255 and 295.
        if (event.getAction() == MotionEvent.ACTION_UP && isFocused() && length() > 0
                && event.getX() > getWidth() - mBtnPadding - mBtnWidth && event.getX() < getWidth() - mBtnPadding) {
            // The error is cleared, then the text emptied; returning true keeps this release from
            // reaching the base class.
            setError(null);
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }
}
