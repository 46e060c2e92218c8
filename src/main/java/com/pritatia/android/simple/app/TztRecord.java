package com.pritatia.android.simple.app;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewParent;
import android.widget.Toast;

/** What the pages share beyond Rc: the popup state, the update address and the kept settings. */
public class TztRecord {

	private static TztRecord m_pIns;
	public String m_sActiveSMSInfo = "";
	public String m_sUpDateURL = "";
	public boolean m_bShowGongGao;
	private boolean m_bPopWndShow;

	public static TztRecord GetIns() {
		if (m_pIns == null)
			m_pIns = new TztRecord();
		return m_pIns;
	}

	public int Dip2Pix(int dip) {
		return (int) (dip * Rc.m_pActivity.getResources().getDisplayMetrics().density + 0.5f);
	}

	public void showToast(String msg) {
		Toast.makeText(Rc.m_pActivity, msg, Toast.LENGTH_SHORT).show();
	}

	public boolean isPopWndShow() {
		return m_bPopWndShow;
	}

	/** Shows page nPageType over the current one until ClosePopupWindow. */
	public void toPopupWindow(int nPageType, Object a, Object b, TztViewGroup vg) {
		m_bPopWndShow = true;
		vg.ChangePage(nPageType, true);
	}

	public void ClosePopupWindow() {
		if (m_bPopWndShow) {
			m_bPopWndShow = false;
			((TztViewGroup) Rc.m_pActivity.findViewById(TztViewGroup.ID)).BackPage();
		}
	}

	/** The page host that v is in (v itself when it is one), or null. */
	public TztViewGroup getViewGroup(View v) {
		while (v != null && !(v instanceof TztViewGroup)) {
			ViewParent p = v.getParent();
			v = p instanceof View ? (View) p : null;
		}
		return (TztViewGroup) v;
	}

	public void startWeb(Activity act, String url, boolean b, TztViewGroup vg) {
		act.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}

	public void DoExit(TztViewGroup vg) {
		Rc.m_pActivity.finish();
	}

	/** The push-message service is off in this config (ismBautopushmsg) and the program has none. */
	public void startMsgService(TztViewGroup vg) {
	}

	/** Keeps the phone number and check key for the next start (Rc.GetMobilePass). */
	public void SaveConfig() {
		Rc.m_pActivity.getSharedPreferences("tztconfig", Activity.MODE_PRIVATE).edit()
				.putString("MOBILECODE", Rc.MOBILECODE).putString("CHECKKEY", Rc.CHECKKEY).apply();
	}
}
