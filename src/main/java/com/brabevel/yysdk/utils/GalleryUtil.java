/*
 * Renders a view into a new ARGB bitmap of the given size without the view being on screen.
 */
package com.brabevel.yysdk.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * 把未显示的 View 绘制成图片
 */
public class GalleryUtil {

    public static Bitmap takeScreenshotForView(Activity activity, View view, int width, int height) {
        // An exact measure and a layout at the origin must come before drawing; without them a
        // detached view has zero size and draws nothing.
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
