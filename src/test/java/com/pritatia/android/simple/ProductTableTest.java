/*
 * Opens product tables from the logged-in product page and checks their contents and toolbar
 * buttons. The first test waits for rows from the StubServer and checks that "买入" and "申购" put the
 * first row's code into PARAM_STOCKCODE. The others check the plan page's notice, with no code
 * set, and an empty category's dialog.
 */
package com.pritatia.android.simple;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.pritatia.android.simple.app.MainActivity;
import com.pritatia.android.simple.app.Pub;
import com.pritatia.android.simple.config.dgsc.TztDgzqTableLayout;

import org.junit.Test;

public class ProductTableTest extends TztTestBase {

	private MainActivity openTable(String title) throws Exception {
		MainActivity a = start();
		openLoggedIn(a, "理财产品");
		tap(page(a), title);
		assertTrue(page(a) instanceof TztDgzqTableLayout);
		return a;
	}

	@Test
	public void tableFilledFromServerAndBuyHandsOnFirstCode() throws Exception {
		MainActivity a = openTable("多股易");
		// Rows arrive asynchronously, so waitFor idles the looper until a product name shows, for
		// up to 10 s.
		waitFor(() -> find(page(a), "东证新股三号") != null);
		assertNotNull(find(page(a), "代码"));
		assertNotNull(find(a.viewManager, "多股易"));
		tap(a.viewManager, "买入");
		assertEquals("780001", Pub.GetParam("PARAM_STOCKCODE", true));
		assertTrue(page(a) instanceof TztDgzqTableLayout);
		tap(a.viewManager, "申购");
		assertEquals("780001", Pub.GetParam("PARAM_STOCKCODE", true));
	}

	@Test
	public void planPageShowsNoticeInsteadOfSubscribing() throws Exception {
		MainActivity a = openTable("基金定投");
		waitFor(() -> find(page(a), "东证定投指数") != null);
		tap(a.viewManager, "认购");
		dialog("基金定投相关业务");
		assertEquals(null, Pub.GetParam("PARAM_STOCKCODE", true));
	}

	@Test
	public void emptyCategoryShowsNoRecords() throws Exception {
		openTable("集合产品");
		dialog("处理成功，查无记录!");
	}
}
