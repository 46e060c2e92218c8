/*
 * Checks the landscape trend screen and the pager dots. launch calls start(), sets the stock
 * parameters in Pub and builds the activity, whose TrendView loads minute prices from the
 * StubServer. The tests check the loaded prices, and that stop clears them and restart loads them
 * again into the same view. They check that a key up finishes the activity, that destroy drops the
 * view and that an unknown code shows the server's message. The last test checks that updatePoints
 * marks one dot as focused.
 */
package com.zalravel.android.simple.layout.GjscStyleHq.GjscHqTrendLandScape;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.widget.ImageView;

import com.pritatia.android.simple.TztTestBase;
import com.pritatia.android.simple.app.Pub;
import com.zalravel.android.simple.layout.GjscStyleHq.viewpager.TztViewPagerPointView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.LinkedList;

public class TrendScreenTest extends TztTestBase {

	private ActivityController<GjscHqTrendLandScapeActivity> launch(String code) {
		// The parameters have to be in Pub before setup(), because the screen's stock, checked
		// later as view.m_pStock.code, comes from them.
		start();
		Pub.SetParam("PARAM_STOCKNAME", "浦发银行");
		Pub.SetParam("PARAM_STOCKCODE", code);
		Pub.SetParam("PARAM_STOCKTYPE", "4353");
		Pub.SetParam("PARAM_PUSH_PageType", "1100");
		return Robolectric.buildActivity(GjscHqTrendLandScapeActivity.class).setup();
	}

	@Test
	public void trendOfHeldStockReloadsAfterStopAndKeyUpCloses() throws Exception {
		ActivityController<GjscHqTrendLandScapeActivity> c = launch("600000");
		GjscHqTrendLandScapeActivity t = c.get();
		TrendView view = t.contentView;
		waitFor(() -> view.m_pPrices != null);
		assertArrayEquals(new float[] { 10.02f, 10.05f, 10.01f, 10.08f, 10.11f }, view.m_pPrices, 1e-6f);
		assertEquals("600000", view.m_pStock.code);
		assertFalse(view.m_bShowTitle);
		c.pause().stop();
		assertNull(view.m_pPrices);
		c.restart().resume();
		assertSame(view, t.contentView);
		waitFor(() -> view.m_pPrices != null);
		t.onKeyUp(KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A));
		assertTrue(t.isFinishing());
		c.pause().stop().destroy();
		assertNull(t.contentView);
	}

	@Test
	public void unknownCodeShowsServerError() throws Exception {
		TrendView view = launch("999999").get().contentView;
		waitFor(() -> view.m_sError != null);
		// StubServer answers an unknown code with "无此股票代码: " plus the code, and the view keeps
		// that text unchanged.
		assertEquals("无此股票代码: 999999", view.m_sError);
	}

	@Test
	public void pointViewMarksSelectedPosition() {
		TztViewPagerPointView points = new TztViewPagerPointView(start());
		for (int i = 0; i < 3; i++)
			points.addView(new ImageView(points.getContext()));
		points.setPointIds(new LinkedList<Integer>(Arrays.asList(1, 2, 3)));
		// Position 1 is selected, so only the second ImageView should carry the focused drawable.
		points.updatePoints(1);
		int focused = Pub.getDrawabelID(points.getContext(), "tztviewpagerpoint_focused");
		int normal = Pub.getDrawabelID(points.getContext(), "tztviewpagerpoint_normal");
		assertTrue(focused > 0 && normal > 0);
		for (int i = 0; i < 3; i++)
			assertEquals(i == 1 ? focused : normal, shadowOf(((ImageView) points.getChildAt(i)).getDrawable()).getCreatedFromResId());
	}
}
