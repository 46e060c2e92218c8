/*
 * Turns a slice of bytes into UTF-8 text, and a null array into an empty string.
 */
package com.pritatia.android.simple.base;

import java.nio.charset.StandardCharsets;

public class BytesClass {

	public static String BytesToString(byte[] b, int off, int len) {
		if (b == null)
			return "";
		return new String(b, off, len, StandardCharsets.UTF_8);
	}
}
