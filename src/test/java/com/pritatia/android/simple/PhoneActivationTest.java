/*
 * Drives phone activation through the UI. askCode opens the activation page from the home page,
 * enters a number, asks for a code and dismisses the confirmation. The tests go on from there or
 * check a refusal. The first reads the code from the StubServer's SMS outbox and checks that the
 * number reaches a fresh MainActivity. The others check that a wrong code leaves Rc's number,
 * check key and password flag cleared, and that a malformed number sends no SMS.
 */
package com.pritatia.android.simple;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;

import com.pritatia.android.simple.app.MainActivity;
import com.pritatia.android.simple.app.Rc;
import com.pritatia.android.simple.config.dgsc.TztDGscHQLoginLayout;
import com.pritatia.android.simple.layout.TztGridListLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class PhoneActivationTest extends TztTestBase {

	private static final String PHONE = "13800138000";

	private MainActivity askCode() throws Exception {
		MainActivity a = start();
		tap(page(a), "手机激活");
		assertTrue(page(a) instanceof TztDGscHQLoginLayout);
		edit(page(a), "输入手机号码").setText(PHONE);
		tap(page(a), "获取验证码");
		// The button click only posts work to the main looper; idle runs it before the caller
		// touches the page again.
		dialog("验证码已发送至" + PHONE).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return a;
	}

	@Test
	public void activationWithServerCodeKeepsNumberForNextStart() throws Exception {
		MainActivity a = askCode();
		String sms = server.sms.get(server.sms.size() - 1);
		assertTrue(sms.startsWith(PHONE + ": "));
		// StubServer writes each SMS as the number, ": ", a fixed text and a zero-padded six-digit
		// code, so the last six characters are the code; a code of 42 arrives as 000042.
		edit(page(a), "输入验证码").setText(sms.substring(sms.length() - 6));
		tap(page(a), "立即激活");
		dialog("激活成功").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(Rc.isPWChecked);
		assertTrue(page(a) instanceof TztGridListLayout);

		MainActivity next = start();
		assertEquals(PHONE, Rc.MOBILECODE);
		tap(page(next), "手机激活");
		assertEquals(PHONE, edit(page(next), "输入手机号码").getText().toString());
	}

	@Test
	public void wrongCodeClearsNumberAndShowsServerError() throws Exception {
		MainActivity a = askCode();
		// Seven digits can never equal a stored code, since StubServer only stores six-digit
		// codes.
		edit(page(a), "输入验证码").setText("1234567");
		tap(page(a), "立即激活");
		dialog("验证码错误");
		assertEquals("", Rc.MOBILECODE);
		assertEquals("", Rc.CHECKKEY);
		assertTrue(!Rc.isPWChecked);
	}

	@Test
	public void rejectedNumberSendsNothing() {
		MainActivity a = start();
		tap(page(a), "手机激活");
		int nSent = server.sms.size();
		// Has letters and fewer than 11 digits, so the outbox count taken above must stay the
		// same.
		edit(page(a), "输入手机号码").setText("13abc");
		tap(page(a), "获取验证码");
		assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
		assertTrue(!page(a).m_bHaveSending);
		assertEquals(nSent, server.sms.size());
	}
}
