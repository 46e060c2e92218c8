package com.pritatia.android.simple.app;

import android.content.Context;

import com.pritatia.R;

import java.util.ArrayList;
import java.util.HashMap;

public class Pub {

	/** Parameters handed from page to page, and the settings asset's entries (loaded by Rc). */
	private static final HashMap<String, String> m_pParams = new HashMap<String, String>();

	public static boolean IsStringEmpty(String s) {
		return s == null || s.length() <= 0;
	}

	/** Digits only, at least one. */
	public static boolean IsPhoneNum(String s) {
		return !IsStringEmpty(s) && s.matches("[0-9]+");
	}

	public static int getDrawabelID(Context c, String name) {
		return c.getResources().getIdentifier(name, "drawable", c.getPackageName());
	}

	public static int getLayoutID(Context c, String name) {
		return c.getResources().getIdentifier(name, "layout", c.getPackageName());
	}

	public static int parseInt(String s) {
		try {
			return Integer.parseInt(s.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	public static double GetDouble(String s, double def) {
		try {
			return Double.parseDouble(s.trim());
		} catch (Exception e) {
			return def;
		}
	}

	public static void SetParam(String key, String value) {
		synchronized (m_pParams) {
			m_pParams.put(key, value);
		}
	}

	/** The value kept under key, or null; bOnce removes it as it is read. */
	public static String GetParam(String key, boolean bOnce) {
		synchronized (m_pParams) {
			return bOnce ? m_pParams.remove(key) : m_pParams.get(key);
		}
	}

	/** Splits at each occurrence of sep taken literally; a trailing empty part is dropped. */
	public static String[] split(String s, String sep) {
		ArrayList<String> list = new ArrayList<String>();
		int nStart = 0, nPos;
		while ((nPos = s.indexOf(sep, nStart)) >= 0) {
			list.add(s.substring(nStart, nPos));
			nStart = nPos + sep.length();
		}
		if (nStart < s.length())
			list.add(s.substring(nStart));
		return list.toArray(new String[0]);
	}

	public static String getPackageName() {
		return Rc.m_pActivity != null ? Rc.m_pActivity.getPackageName() : R.class.getPackage().getName();
	}
}
