/*
 * Clear-button field whose text is hidden with the standard password mask, applied after the
 * parent's setup in the constructor.
 */
package com.brabevel.yysdk.view.customize;

import android.content.Context;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;

/**
 * 密码输入框：内容隐藏，获得焦点且有内容时在右侧显示清除按钮
 */
public class PasswordEditText extends ClearButtonEditText {

    public PasswordEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTransformationMethod(PasswordTransformationMethod.getInstance());
    }
}
