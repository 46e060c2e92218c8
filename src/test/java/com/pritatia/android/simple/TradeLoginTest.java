/*
 * Checks the trade login gate. A correct login through openLoggedIn opens the gated page, and the
 * account number is prefilled on the next start. A wrong password keeps the login page with no
 * current account. Empty fields are refused with a dialog before any request is sent.
 */
package com.pritatia.android.simple;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.pritatia.android.simple.app.MainActivity;
import com.pritatia.android.simple.app.Rc;
import com.pritatia.android.simple.config.dgzqpad.TztDgzqJyLogin;
import com.pritatia.android.simple.layout.TztGridListLayout;

import org.junit.Test;

public class TradeLoginTest extends TztTestBase {

	@Test
	public void gatedPageOpensAfterLoginAndAccountIsKept() throws Exception {
		MainActivity a = start();
		openLoggedIn(a, "理财产品");
		assertEquals("10086001", Rc.curAccount.account);
		assertTrue(page(a) instanceof TztGridListLayout);
		assertTrue(find(page(a), "多股易") != null);
		// BackPage returns to the home page, where the "理财产品" entry shows again.
		a.viewManager.BackPage();
		assertTrue(find(page(a), "理财产品") != null);

		MainActivity next = start();
		tap(page(next), "交易登录");
		assertEquals("10086001", edit(page(next), "请输入交易账号").getText().toString());
	}

	@Test
	public void wrongPasswordShowsServerErrorAndStaysLoggedOut() throws Exception {
		MainActivity a = start();
		tap(page(a), "理财产品");
		login(a, "10086001", "000000");
		dialog("交易密码错误");
		assertNull(Rc.curAccount);
		assertTrue(page(a) instanceof TztDgzqJyLogin);
	}

	@Test
	public void emptyFieldsSendNothing() throws Exception {
		MainActivity a = start();
		tap(page(a), "交易登录");
		// Each empty field gets its own dialog, and m_bHaveSending being false afterwards shows
		// that no request went out.
		login(a, "", "123456");
		dialog("请输入交易账号");
		login(a, "10086001", "");
		dialog("请输入交易密码");
		assertTrue(!page(a).m_bHaveSending && Rc.curAccount == null);
		tap(page(a), "返回");
		assertTrue(page(a) instanceof TztGridListLayout);
	}
}
