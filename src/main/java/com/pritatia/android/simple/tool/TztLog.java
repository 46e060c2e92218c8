/*
 * Thin wrappers over android.util.Log, so callers log through one class.
 */
package com.pritatia.android.simple.tool;

import android.util.Log;

public class TztLog {

	public static void i(String tag, String msg) {
		Log.i(tag, msg);
	}

	public static void e(String tag, String msg) {
		Log.e(tag, msg);
	}

	public static String getStackTraceString(Throwable t) {
		return Log.getStackTraceString(t);
	}
}
