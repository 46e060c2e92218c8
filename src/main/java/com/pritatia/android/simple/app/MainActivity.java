/*
 * Starts the app: Rc.Init loads the state and settings, then a TztViewGroup becomes the content
 * and opens the configured home page. The back key steps back through the host's pages, and on the
 * first page the host finishes the activity.
 */
package com.pritatia.android.simple.app;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

import com.pritatia.android.simple.tool.TztLog;

/** The launcher: sets up Rc, builds the page host and opens the home page. */
public class MainActivity extends Activity {

	public TztViewGroup viewManager;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			// A failing Init is only logged, so the host is still built on whatever state Init set
			// before it failed.
			Rc.Init(this);
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		viewManager = new TztViewGroup(this);
		setContentView(viewManager);
		viewManager.ChangePage(Rc.cfg.getM_nHomePage(), false);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			viewManager.BackPage();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
