package com.zalravel.android.simple.layout.GjscStyleHq.GjscHqTrendLandScape;

import android.app.Activity;

/** Loads the trend of the screen's stock into its TrendView. */
public class LoadTask extends Thread {

	private final GjscHqTrendLandScapeActivity m_pActivity;

	public LoadTask(Activity a) {
		m_pActivity = (GjscHqTrendLandScapeActivity) a;
	}

	@Override
	public void run() {
		TrendView view = m_pActivity.contentView;
		if (view != null)
			view.createReq(true);
	}
}
