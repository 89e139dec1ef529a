/*
 * Optional success and failure hooks for views; both default to doing nothing.
 */
package com.brabevel.yysdk.base;

/**
 * Description: View的基类
 */
public interface BaseView{

    default void onSuccess(){}

    default void onFailure(){}

}
