package com.pritatia.android.simple.app;

import android.content.Context;
import android.widget.ScrollView;

/** A scroll view that hosts a page's rows itself, so the page builds no scroll view of its own. */
public class MyScrollView extends ScrollView {

	public MyScrollView(Context c) {
		super(c);
	}
}
