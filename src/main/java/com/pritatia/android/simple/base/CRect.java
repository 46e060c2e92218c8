package com.pritatia.android.simple.base;

/** The body rectangle of a page, in pixels. */
public class CRect {

	public int left, top, right, bottom;

	public CRect(int left, int top, int right, int bottom) {
		this.left = left;
		this.top = top;
		this.right = right;
		this.bottom = bottom;
	}

	public int Width() {
		return right - left;
	}

	public int Height() {
		return bottom - top;
	}
}
