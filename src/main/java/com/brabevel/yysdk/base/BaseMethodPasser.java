/*
 * Abstract base implementing MethodPasserCallBack, adding no members.
 */
package com.brabevel.yysdk.base;

import com.brabevel.yysdk.callback.MethodPasserCallBack;

public abstract class BaseMethodPasser implements MethodPasserCallBack {
}
