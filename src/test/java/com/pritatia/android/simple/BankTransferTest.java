/*
 * Drives the bank transfer pages through the menu. Each test opens a page, waits until its lookup
 * has filled the fund account, fills fields by tag through TztDealSysView, taps 确定 and confirms
 * the summary dialog. The tests check that transfers in each direction change later lookups, that
 * an allocation moves money between fund accounts, that an allocation page without its lookup
 * keeps its fields empty, and that bad amounts and a missing password are stopped by dialogs
 * before anything is sent.
 */
package com.pritatia.android.simple;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;

import com.pritatia.android.simple.app.MainActivity;
import com.pritatia.android.simple.app.Rc;
import com.pritatia.android.simple.app.Req;
import com.pritatia.android.simple.base.LayoutBase;
import com.pritatia.android.simple.layout.TztGridListLayout;
import com.pritatia.android.simple.layout.TztDealSysView;
import com.pritatia.android.simple.layout.TztTradeBankScTransferMore;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class BankTransferTest extends TztTestBase {

	private static String text(LayoutBase page, String tag) {
		return TztDealSysView.getText(page, tag);
	}

	private static void set(LayoutBase page, String tag, String value) {
		TztDealSysView.setText(page, tag, value);
	}

	/** Opens the page title from home, logged in, once its lookup has filled the fund account. */
	private static LayoutBase open(MainActivity a, String title, String accountTag) throws Exception {
		// Going back to home first makes every open start from the menu, whatever page the last
		// step left.
		while (!(page(a) instanceof TztGridListLayout))
			a.viewManager.BackPage();
		// Logs in only the first time; later opens reuse Rc.curAccount and go straight to the
		// page.
		if (Rc.curAccount == null)
			openLoggedIn(a, title);
		else
			tap(page(a), title);
		LayoutBase page = page(a);
		assertTrue(page instanceof TztTradeBankScTransferMore);
		// The lookup has answered once the account field is filled and no request is out.
		waitFor(() -> !text(page, accountTag).isEmpty() && !page.m_bHaveSending);
		return page;
	}

	/** Confirms the summary (holding summary) and waits for the server's message. */
	private static void confirm(String summary, String answer) throws Exception {
		// Confirming the summary sends the request; the second dialog is the server's answer.
		dialog(summary).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		dialog(answer);
	}

	@Test
	public void transfersEachWayShowInLaterLookups() throws Exception {
		MainActivity a = start();
		LayoutBase page = open(a, "银转证", "trade_bank2scmore_zjaccount");
		assertEquals("人民币", text(page, "trade_bank2scmore_currencytype"));
		assertEquals("工商银行", text(page, "trade_bank2scmore_banktype"));
		assertEquals("310001", text(page, "trade_bank2scmore_zjaccount"));
		assertEquals(View.VISIBLE, page.findViewById(5000).getVisibility());
		assertEquals(View.GONE, page.findViewById(6000).getVisibility());
		set(page, "trade_bank2scmore_transfermoney", "1000");
		set(page, "trade_bank2scmore_bankpwd", "111111");
		tap(a.viewManager, "确定");
		confirm("转账金额:1000", "银行转证券成功");
		// A successful transfer clears the amount and password fields.
		assertEquals("", text(page, "trade_bank2scmore_transfermoney"));
		assertEquals("", text(page, "trade_bank2scmore_bankpwd"));

		page = open(a, "证转银", "trade_sc2bankmore_kequjine");
		assertEquals("51000.00", text(page, "trade_sc2bankmore_kequjine"));
		set(page, "trade_sc2bankmore_transfermoney", "60000");
		set(page, "trade_sc2bankmore_bankpwd", "111111");
		tap(a.viewManager, "确定");
		// 60000 is above the 51000.00 available, so the server refuses it.
		confirm("证券转银行", "可转金额不足");
		set(page, "trade_sc2bankmore_transfermoney", "3000");
		set(page, "trade_sc2bankmore_bankpwd", "111111");
		tap(a.viewManager, "确定");
		// 3000 is within the available amount, so it goes through.
		confirm("转账金额:3000", "证券转银行成功");

		page = open(a, "银行余额", "trade_bankbalance_zjaccount");
		assertEquals(View.GONE, page.findViewById(4000).getVisibility());
		set(page, "trade_bankbalance_bankpwd", "111111");
		tap(a.viewManager, "确定");
		confirm("银行余额", "工商银行余额: 82000.00元");
	}

	@Test
	public void allocationMovesBetweenFundAccounts() throws Exception {
		MainActivity a = start();
		LayoutBase page = open(a, "资金调拨", "trade_zj2zj_banktofundaccount");
		assertEquals("310001", text(page, "trade_zj2zj_banktofundaccount"));
		assertEquals("50000.00", text(page, "trade_zj2zj_kequjine"));
		((Spinner) page.findViewWithTag("trade_zj2zj_zhuanrubank")).setSelection(1);
		waitFor(() -> "310002".equals(text(page, "trade_zj2zj_zhuanrufundaccount")));
		set(page, "trade_zj2zj_transfermoney", "500");
		tap(a.viewManager, "确定");
		confirm("转入帐号:310002", "资金调拨成功");

		// A fresh open reloads the lookups, so the second fund account's amount reflects the 500
		// allocated.
		LayoutBase next = open(a, "资金调拨", "trade_zj2zj_banktofundaccount");
		((Spinner) next.findViewWithTag("trade_zj2zj_banktype")).setSelection(1);
		waitFor(() -> "20500.00".equals(text(next, "trade_zj2zj_kequjine")));
	}

	@Test
	public void allocationAnswerWithoutLookupKeepsPage() throws Exception {
		MainActivity a = start();
		open(a, "银转证", "trade_bank2scmore_zjaccount");
		a.viewManager.BackPage();
		// With the server stopped, the allocation page's lookup fails and its fields stay empty.
		server.stop();
		tap(page(a), "资金调拨");
		LayoutBase page = page(a);
		dialog("网络连接失败!");
		// A hand-built answer that carries only an error message goes straight to getData; the
		// page shows the message and leaves its fields empty.
		Req answer = new Req(194, 1, page);
		answer.errorMsg = "暂无可调拨资金";
		page.getData(answer);
		dialog("暂无可调拨资金");
		assertEquals("", text(page, "trade_zj2zj_banktofundaccount"));
	}

	@Test
	public void amountChecksSendNothing() throws Exception {
		MainActivity a = start();
		LayoutBase page = open(a, "银转证", "trade_bank2scmore_zjaccount");
		tap(a.viewManager, "确定");
		dialog("请输入转账金额").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Text that isn't a number and zero both count as wrong amounts.
		for (String bad : new String[] { "abc", "0" }) {
			set(page, "trade_bank2scmore_transfermoney", bad);
			tap(a.viewManager, "确定");
			dialog("您输入的金额有误").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		}
		set(page, "trade_bank2scmore_transfermoney", "100");
		tap(a.viewManager, "确定");
		dialog("请输入银行密码");
		shadowOf(Looper.getMainLooper()).idle();
		// Four dialogs: the missing amount, the two wrong amounts and the missing password; none
		// of the taps started a request.
		assertTrue(!page.m_bHaveSending && ShadowDialog.getShownDialogs().size() == 4);
	}
}
