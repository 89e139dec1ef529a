/*
 * A CheckBox drawn with the "radio_style" background looked up by name; it is the round tick in
 * each pay channel row.
 */
package com.brabevel.yysdk.view.customize;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.RadioButton;

import com.brabevel.yysdk.utils.MappingDerUtil;

/**
 * 自定义圆点勾选按钮
 */
public class PayRadioButton extends CheckBox {

    /**
     * The only constructor takes attributes, so the view is created by layout inflation.
     */
    public PayRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundResource(MappingDerUtil.getResource(context, "drawable", "radio_style"));
    }

    private void setView(int drawableId, RadioButton radioButton) {
        Drawable drawable = getResources().getDrawable(drawableId);
        drawable.setBounds(0, 0, 25, 25);
        radioButton.setCompoundDrawables(drawable, null, null, null);
    }

}
