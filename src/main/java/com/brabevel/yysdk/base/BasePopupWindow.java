/*
 * Popup window preset to fill its parent in both directions, take focus, close on an outside touch
 * and draw over a transparent background.
 */
package com.brabevel.yysdk.base;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * SDK 弹出窗基类：默认铺满屏幕、可获取焦点（网页需要键盘）、背景透明
 */
public class BasePopupWindow extends PopupWindow {

    public BasePopupWindow(Activity activity) {
        super(activity);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // A transparent drawable leaves whatever lies beneath the window visible.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}
