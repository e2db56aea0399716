/*
 * Every call reopens the same private "ck_sdk" preferences file. Getters return defValue for a
 * missing key, and the setters commit synchronously, so a value is on disk when they return. This
 * is how cached answers such as "cfgparam" and "jsonSdkResult" are shared between classes.
 */
package com.ck.sdk.utils.files;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's preferences, in one SharedPreferences file.
 */
public class SPUtil {
	private static final String FILE_NAME = "ck_sdk";

	private static SharedPreferences sp(Context context) {
		return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
	}

	public static String getString(Context context, String key, String defValue) {
		return sp(context).getString(key, defValue);
	}

	public static void setString(Context context, String key, String value) {
		// commit blocks until the write has finished.
		sp(context).edit().putString(key, value).commit();
	}

	public static boolean getBoolean(Context context, String key, boolean defValue) {
		return sp(context).getBoolean(key, defValue);
	}

	public static void setBoolean(Context context, String key, boolean value) {
		sp(context).edit().putBoolean(key, value).commit();
	}

	public static int getInt(Context context, String key, int defValue) {
		// Reading a key with a getter of the wrong type throws ClassCastException instead of
		// returning defValue.
		return sp(context).getInt(key, defValue);
	}

	public static void setInt(Context context, String key, int value) {
		sp(context).edit().putInt(key, value).commit();
	}
}
