/*
 * Info-level wrappers over android.util.Log; iT takes any object, and String.valueOf prints a null
 * one as "null".
 */
package com.ck.sdk.utils;

import android.util.Log;

public class LogUtil {

	public static void iT(String tag, Object msg) {
		Log.i(tag, String.valueOf(msg));
	}

	public static void i(String tag, String msg) {
		Log.i(tag, msg);
	}
}
