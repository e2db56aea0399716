/*
 * Wraps android.util.Log so that every message is dropped unless the static isLog switch is on;
 * the one-argument forms use a fixed tag, and e(msg, e) also logs the exception's stack trace.
 */
package com.mirolia.ul;

import android.util.Log;

public class CommonLog {
	
	/**
	 * Off by default; it is read on every call, so setting it takes effect for the next message.
	 */
	public static boolean isLog = false;
	
	public static void d(String msg)
	{
		if (isLog) {
			Log.d("CommonTool", msg);
		}
	}
	
	public static void d(String tag,String msg)
	{
		if (isLog) {
			Log.d(tag, msg);
		}
	}
	
	public static void i(String msg)
	{
		if (isLog) {
			Log.i("CommonTool", msg);
		}
	}
	
	public static void w(String tag,String msg)
	{
		if (isLog) {
			Log.w(tag, msg);
		}
	}
	
	public static void i(String tag,String msg)
	{
		if (isLog) {
			Log.i(tag, msg);
		}
	}
	
	public static void e(String msg,Exception e)
	{
		if (isLog) {
			Log.e("CommonLog", msg,e);
		}
	}
	
	public static void e(String msg)
	{
		if (isLog) {
			Log.e("CommonTool", msg);
		}
	}
	
	public static void e(String tag,String msg)
	{
		if (isLog) {
			Log.e(tag, msg);
		}
	}
	
}
