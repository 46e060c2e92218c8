package com.pritatia.android.simple;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pritatia.android.simple.app.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app: its launcher activity in Robolectric, against the server stand-in that the README
 * starts, and prints what the first screen shows. Not part of the test run (see the README).
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {

	@Test
	public void run() {
		MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
		print(a.getWindow().getDecorView());
	}

	private static void print(View v) {
		if (v instanceof TextView && v.isShown() && ((TextView) v).getText().length() > 0)
			System.out.println(((TextView) v).getText());
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				print(((ViewGroup) v).getChildAt(i));
	}
}
