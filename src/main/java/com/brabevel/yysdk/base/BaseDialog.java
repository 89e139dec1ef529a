/*
 * Plain Dialog subclass; both constructors pass straight through, and the second also applies a
 * theme resource.
 */
package com.brabevel.yysdk.base;

import android.app.Dialog;
import android.content.Context;

/**
 * SDK 弹窗基类
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context);
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
