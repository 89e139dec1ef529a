/*
 * Click listener whose methods all do nothing by default; the onClick overloads take nothing, a
 * button position id, or an account bean.
 */
package com.brabevel.yysdk.callback;

import com.brabevel.yysdk.bean.AccountDataBean;

public interface ViewOnClickCallback {

    default void noItem() {
    }

    // 如有多个按钮点击事件，position为按钮id
    default void onClick(int position) {
    }

    // 账号泄密 关闭
    default void onClick() {
    }

    // 切换账号
    default void onClick(AccountDataBean accountDataBean) {
    }
}
