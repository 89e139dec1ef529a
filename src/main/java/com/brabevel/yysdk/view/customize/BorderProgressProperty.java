/*
 * Exposes AccountEditText's protected borderProgress getter and setter as an Android Property, so
 * ObjectAnimator can update it without reflection lookups. It must share that package to reach the
 * protected methods.
 */
package com.brabevel.yysdk.view.customize;

import android.util.Property;

public final class BorderProgressProperty extends Property<AccountEditText,Integer> {

    public BorderProgressProperty(Class type, String name) {
        super(type, name);
    }

    @Override
    public Integer get(AccountEditText object) {
        return object.getBorderProgress();
    }

    @Override
    public void set(AccountEditText object, Integer value) {
        object.setBorderProgress(value);
    }
}
