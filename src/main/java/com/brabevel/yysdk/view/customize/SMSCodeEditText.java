/*
 * An EditText that forces a left text padding of 20 pixels at each measure. init also prepares a
 * gray stroke Paint, and onDraw only draws the standard text box.
 */
package com.brabevel.yysdk.view.customize;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.EditText;

public class SMSCodeEditText extends EditText {
    private int mTextPaddingLeft;
    private int mTextPaddingRight;
    private Paint mPaint;

    public SMSCodeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void init() {
        mPaint = new Paint();
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(Color.GRAY);
        mTextPaddingLeft = 20;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Reapplied on every measure pass, so any other left padding is overwritten while the top,
        // right and bottom padding are kept.
        setPadding(mTextPaddingLeft, getPaddingTop(), getPaddingRight(), getPaddingBottom());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}
