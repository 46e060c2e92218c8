package com.pritatia.android.simple.app;

import android.app.Activity;
import android.content.SharedPreferences;

import com.pritatia.android.simple.config.dgsc.Config;
import com.pritatia.android.simple.httpServer.HttpServer;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/** The app's running state. */
public class Rc {

	public static String MOBILECODE = "";
	public static String CHECKKEY = "";
	public static Activity m_pActivity;
	public static Config cfg = new Config();
	public static boolean isPWChecked;
	public static TradeAccount curAccount;
	public static boolean m_bProtocol2013 = true;
	/** The page to open after a login; -1 for none. */
	private static int m_nGotoFunction = -1;
	private static Rc m_pIns;

	public HttpServer m_pHttpServer;

	public static Rc GetIns() {
		if (m_pIns == null)
			m_pIns = new Rc();
		return m_pIns;
	}

	/** Sets up the state for a start of the app in activity a. */
	static void Init(Activity a) throws Exception {
		m_pActivity = a;
		cfg = new Config();
		m_bProtocol2013 = cfg.getPageAttrSet().bProtocol2013;
		isPWChecked = false;
		curAccount = null;
		m_nGotoFunction = -1;
		MOBILECODE = "";
		CHECKKEY = "";
		BufferedReader in = new BufferedReader(
				new InputStreamReader(a.getAssets().open("tztsettings.txt"), StandardCharsets.UTF_8));
		String sLine;
		while ((sLine = in.readLine()) != null) {
			int nPos = sLine.indexOf('=');
			if (nPos > 0 && !sLine.startsWith("#"))
				Pub.SetParam(sLine.substring(0, nPos).trim(), sLine.substring(nPos + 1).trim());
		}
		in.close();
		GetMobilePass(a);
		if (GetIns().m_pHttpServer == null)
			GetIns().m_pHttpServer = new HttpServer(Pub.parseInt(Pub.GetParam("tzthttpport", false)));
	}

	/** Loads the kept phone number and check key (kept by TztRecord.SaveConfig). */
	public static void GetMobilePass(Activity a) {
		SharedPreferences sp = a.getSharedPreferences("tztconfig", Activity.MODE_PRIVATE);
		MOBILECODE = sp.getString("MOBILECODE", "");
		CHECKKEY = sp.getString("CHECKKEY", "");
	}

	/** Keeps n as the page to open after a login and returns the page kept before. */
	public static int GetGotoFunction(int n) {
		int nOld = m_nGotoFunction;
		m_nGotoFunction = n;
		return nOld;
	}

	public static int GetCanvasHeight() {
		return m_pActivity.getResources().getDisplayMetrics().heightPixels;
	}

	public static int getTitleHeight() {
		return cfg.getM_nTitleHeight();
	}
}
