package com.pritatia.android.simple;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.pritatia.android.simple.app.MainActivity;
import com.pritatia.android.simple.app.Rc;
import com.pritatia.android.simple.base.LayoutBase;
import com.pritatia.android.simple.layout.JYLoginLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import tztstub.StubServer;

/** Starts the server stand-in for each test; helpers to run the app as a user does. */
@RunWith(RobolectricTestRunner.class)
public abstract class TztTestBase {

	protected StubServer server;

	@Before
	public void startServer() throws Exception {
		server = new StubServer(new File(System.getProperty("stubs.dir", "stubs")), 7788);
		server.start();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	protected MainActivity start() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/** Runs the UI thread until cond holds (10 s at most). */
	protected static void waitFor(BooleanSupplier cond) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (cond.getAsBoolean())
				return;
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(20);
		}
	}

	protected static LayoutBase page(MainActivity a) {
		return a.viewManager.GetCurrentPage();
	}

	/** The first view in v (v itself included) that test accepts, or null. */
	protected static View find(View v, Predicate<View> test) {
		if (test.test(v))
			return v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View t = find(((ViewGroup) v).getChildAt(i), test);
				if (t != null)
					return t;
			}
		return null;
	}

	/** The view in v showing exactly text, or null. */
	protected static TextView find(View v, String text) {
		return (TextView) find(v, t -> t instanceof TextView && text.equals(((TextView) t).getText().toString()));
	}

	protected static void tap(View root, String text) {
		find(root, text).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Waits for a shown dialog whose message holds text, and returns it. */
	protected static AlertDialog dialog(String text) throws InterruptedException {
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
				&& ShadowDialog.getLatestDialog().isShowing()
				&& String.valueOf(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage()).contains(text));
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	/** The text field in v with hint, or null. */
	protected static EditText edit(View v, String hint) {
		return (EditText) find(v, t -> t instanceof EditText && hint.equals(String.valueOf(((EditText) t).getHint())));
	}

	/** Fills the trade login page and taps "登录". */
	protected static void login(MainActivity a, String account, String password) {
		LayoutBase login = page(a);
		edit(login, "请输入交易账号").setText(account);
		edit(login, "请输入交易密码").setText(password);
		tap(login, "登录");
	}

	/** Opens the home page's entry title and, behind the gate, logs in as the stand-in's first account. */
	protected static void openLoggedIn(MainActivity a, String title) throws InterruptedException {
		tap(page(a), title);
		login(a, "10086001", "123456");
		waitFor(() -> Rc.curAccount != null && !(page(a) instanceof JYLoginLayout));
	}
}
