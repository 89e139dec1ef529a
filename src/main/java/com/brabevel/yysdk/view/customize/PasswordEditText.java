package com.brabevel.yysdk.view.customize;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 密码输入框：内容默认隐藏，最右侧为显示/隐藏切换按钮，其左侧为清除按钮
 */
public class PasswordEditText extends ClearButtonEditText {

    private boolean isPasswordVisible = false;

    public PasswordEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        mClearSlot = 1;
        setTransformationMethod(PasswordTransformationMethod.getInstance());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Rect rect = buttonRect(0);
        mPaint.setColor(getCurrentTextColor());
        mPaint.setTextSize(getTextSize() * 0.8f);
        mPaint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics metrics = mPaint.getFontMetrics();
        canvas.drawText(isPasswordVisible ? "隐藏" : "显示", rect.centerX(),
                rect.centerY() - (metrics.ascent + metrics.descent) / 2, mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && buttonTouched(0, event)) {
            isPasswordVisible = !isPasswordVisible;
            setTransformationMethod(isPasswordVisible ? HideReturnsTransformationMethod.getInstance()
                    : PasswordTransformationMethod.getInstance());
            setSelection(length());
            return true;
        }
        return super.onTouchEvent(event);
    }
}
