/*
 * Callbacks through which account results (password change, real-name checks, phone binding and
 * change) reach a view; every method has an empty default, so an implementer overrides only what
 * it needs.
 */
package com.brabevel.yysdk.view;

import com.brabevel.yysdk.base.BaseView;
import com.brabevel.yysdk.bean.UserDataBean;

public interface AccountInformationView extends BaseView {

    default void addChangePassword(UserDataBean data) {}

    default void addRealName(UserDataBean data) {}

    default void addCheckRealName(UserDataBean data) {}

    default void addPayCheckRealName(int display, int force) {}

    default void addBindPhone(UserDataBean data) {}

    default void addChangePhoneKey(UserDataBean data) {}

    default void addChangePhone(UserDataBean data) {}

}
