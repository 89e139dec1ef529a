package com.fast.mixsdk.interfaces;

/**
 * Base of every channel plugin; the wrappers ask it which method names it supports.
 */
public interface IPlugin {
    boolean hasMethod(String method);
}
