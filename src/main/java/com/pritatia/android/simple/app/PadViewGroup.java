package com.pritatia.android.simple.app;

import android.app.Activity;

/** The pad build's page host, which switches straight to the trade pages. */
public class PadViewGroup extends TztViewGroup {

	public PadViewGroup(Activity a) {
		super(a);
	}

	public void ChangeToTradeBuy() {
		ChangePage(2103, true);
	}

	public void ChangeToTradeSell() {
		ChangePage(2104, true);
	}
}
