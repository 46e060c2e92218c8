package com.zalravel.android.simple.app;

/** A stock shown by the quote screens: name, code and market type. */
public class PagerStock {

	public String name;
	public String code;
	public int type;

	public PagerStock(String name, String code, int type) {
		this.name = name;
		this.code = code;
		this.type = type;
	}
}
