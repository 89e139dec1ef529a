/*
 * Registration callbacks; addRegistration must be implemented, while addRandomRegistration
 * defaults to a no-op.
 */
package com.brabevel.yysdk.view;

import com.brabevel.yysdk.base.BaseView;
import com.brabevel.yysdk.bean.UserDataBean;

public interface RegisterView extends BaseView {

    default void addRandomRegistration(UserDataBean data) {}

    void addRegistration(UserDataBean data);
}
