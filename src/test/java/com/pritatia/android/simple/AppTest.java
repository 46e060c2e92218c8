/*
 * Drives the app through the helpers of TztTestBase. The first test checks that home is the menu
 * with all eleven entries, and that 理财产品, which needs a trade login, opens the login page with
 * 1062 kept as the next page. The second test sends an unknown function number and expects the
 * server's error text back.
 */
package com.pritatia.android.simple;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.pritatia.android.simple.app.MainActivity;
import com.pritatia.android.simple.app.Rc;
import com.pritatia.android.simple.app.Req;
import com.pritatia.android.simple.base.CRect;
import com.pritatia.android.simple.base.LayoutBase;
import com.pritatia.android.simple.config.dgzqpad.TztDgzqJyLogin;
import com.pritatia.android.simple.layout.TztGridListLayout;
import com.pritatia.android.simple.tool.TStream;

import org.junit.Test;

public class AppTest extends TztTestBase {

	@Test
	public void homeListsEntriesAndGatedEntryOpensTradeLogin() {
		MainActivity a = start();
		assertTrue(page(a) instanceof TztGridListLayout);
		for (String title : new String[] { "理财产品", "营业部导航", "财富通", "持仓资讯", "互动平台", "手机激活", "交易登录", "银转证",
				"证转银", "银行余额", "资金调拨" })
			assertNotNull(title, find(page(a), title));
		tap(page(a), "理财产品");
		assertTrue(page(a) instanceof TztDgzqJyLogin);
		// The gate remembers the entry's page type for use after the login.
		assertEquals(1062, Rc.GetGotoFunction(-1));
	}

	@Test
	public void unknownActionComesBackAsServerError() throws Exception {
		MainActivity a = start();
		final String[] msg = new String[1];
		// A bare page whose request carries only the function fields, and which records the error
		// message instead of showing it.
		LayoutBase owner = new LayoutBase(a, a.viewManager, new CRect(0, 0, 100, 100), 0, false) {
			@Override
			public byte[] setData(Req req) throws Exception {
				TStream st = TStream.GetPacketStream();
				req.addFunction(st);
				return st.toByteArray();
			}

			@Override
			public void SetReqErrorMsg(String s, int n, Req req) {
				msg[0] = s;
			}
		};
		new Req(9999, 0, owner).sendData();
		// The answer arrives asynchronously, so the test polls until the message is set.
		waitFor(() -> msg[0] != null);
		assertEquals("未知的功能号: 9999", msg[0]);
	}
}
