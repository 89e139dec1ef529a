/*
 * Wraps android.util.Log behind a switch that is read from the FastMixSDK singleton on every call,
 * so changing it there takes effect at once. Each level has three forms: message only, which uses
 * the shared default tag; message with a forceLog flag, which logs even when the switch is off;
 * and an explicit tag with the message.
 */
package com.fast.mixsdk.utils;

import android.util.Log;

import com.fast.mixsdk.FastMixSDK;

/**
 * 日志打印
 */
public class Logger {
	/**
	 * Default tag for the message-only and forceLog forms; setTAG replaces it for all later calls.
	 */
	private static String TAG = "MixSDK";
	
	public static void d(Object message) {
		d(TAG, message);
	}
	
	public static void d(String message, Boolean forceLog) {
		if (logEnable() || forceLog) {
			Log.d(TAG, message);
		}
	}
	
	/**
	 * message.toString() is called, so the message must be non-null.
	 */
	public static void d(String tag, Object message) {
		if (logEnable()) {
			Log.d(tag, message.toString());
		}
	}
	
	public static void e(Object message) {
		e(TAG, message);
	}

	public static void e(String message, Boolean forceLog) {
		if (logEnable() || forceLog) {
			Log.e(TAG, message);
		}
	}
	
	public static void e(String tag, Object message) {
		if (logEnable()) {
			Log.e(tag, message.toString());
		}
	}
	
	public static void i(Object message) {
		i(TAG, message);
	}

	public static void i(String message, Boolean forceLog) {
		if (logEnable() || forceLog) {
			Log.i(TAG, message);
		}
	}
	
	public static void i(String tag, Object message) {
		if (logEnable()) {
			Log.i(tag, message.toString());
		}
	}
	
	private static boolean logEnable() {
		return FastMixSDK.getInstance().isLogEnable();
	}
	
	public static void setTAG(String tag) {
		TAG = tag;
	}

	public static void v(Object message) {
		v(TAG, message);
	}

	public static void v(String message, Boolean forceLog) {
		if (logEnable() || forceLog) {
			Log.v(TAG, message);
		}
	}

	public static void v(String tag, Object message) {
		if (logEnable()) {
			Log.v(tag, message.toString());
		}
	}


	public static void w(Object message) {
		w(TAG, message);
	}

	public static void w(String message, Boolean forceLog) {
		if (logEnable() || forceLog) {
			Log.w(TAG, message);
		}
	}

	public static void w(String tag, Object message) {
		if (logEnable()) {
			Log.w(tag, message.toString());
		}
	}
}
