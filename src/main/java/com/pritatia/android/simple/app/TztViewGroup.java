package com.pritatia.android.simple.app;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pritatia.android.simple.base.Button;
import com.pritatia.android.simple.base.CRect;
import com.pritatia.android.simple.base.LayoutBase;
import com.pritatia.android.simple.layout.TztGridListLayout;
import com.pritatia.android.simple.layout.TztTradeBankScTransferMore;

import java.util.ArrayList;

/** The page host: a title bar, the current page and the page's toolbar, with the pages before it. */
public class TztViewGroup extends LinearLayout {

	public static final int ID = 0x00100001;
	public int ProgressBarSize;
	private final Activity m_pActivity;
	private final TextView m_pTitle;
	private final FrameLayout m_pBody;
	private final LinearLayout m_pToolBar;
	private final ArrayList<LayoutBase> m_pPages = new ArrayList<LayoutBase>();

	public TztViewGroup(Activity a) {
		super(a);
		m_pActivity = a;
		setId(ID);
		setOrientation(VERTICAL);
		ProgressBarSize = TztRecord.GetIns().Dip2Pix(32);
		m_pTitle = new TextView(a);
		m_pTitle.setGravity(Gravity.CENTER);
		m_pTitle.setTextColor(0xffffffff);
		m_pTitle.setBackgroundColor(0xff000000 | Rc.cfg.getTitlebgcolor());
		addView(m_pTitle, new LayoutParams(LayoutParams.MATCH_PARENT, Rc.getTitleHeight()));
		m_pBody = new FrameLayout(a);
		addView(m_pBody, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		m_pToolBar = new LinearLayout(a);
		addView(m_pToolBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	/**
	 * Opens page nPageType, keeping the current page to come back to when bKeep, else in its place.
	 * A page behind the login gate opens the trade login first. Where no page is built for the type,
	 * the current page stays.
	 */
	public void ChangePage(int nPageType, boolean bKeep) {
		if (Rc.curAccount == null && !Rc.cfg.ActionWithoutLogin(nPageType) && nPageType != 2001 && nPageType != 2050
				&& nPageType != Rc.cfg.getM_nHomePage()) {
			Rc.GetGotoFunction(nPageType);
			nPageType = 2050;
		}
		CRect rect = new CRect(0, 0, getResources().getDisplayMetrics().widthPixels,
				Rc.GetCanvasHeight() - Rc.getTitleHeight() - Rc.cfg.getM_nToolHeight());
		View v = Rc.cfg.createPage(m_pActivity, this, nPageType, rect, false, Rc.cfg.ActionWithViewFlow(nPageType));
		if (v == null) {
			switch (nPageType) {
			case 2135:
			case 2136:
			case 2138:
			case 2140:
				v = new TztTradeBankScTransferMore(m_pActivity, this, nPageType, rect);
				break;
			case 1000:
				v = new TztGridListLayout(m_pActivity, this, nPageType, rect);
				break;
			default:
				return;
			}
		}
		if (!bKeep && !m_pPages.isEmpty())
			m_pPages.remove(m_pPages.size() - 1);
		m_pPages.add((LayoutBase) v);
		ShowPage((LayoutBase) v);
		((LayoutBase) v).createReq(false);
	}

	/** Returns to the page before; on the first page, closes the app. */
	public void BackPage() {
		if (m_pPages.size() <= 1) {
			m_pActivity.finish();
			return;
		}
		m_pPages.remove(m_pPages.size() - 1);
		ShowPage(m_pPages.get(m_pPages.size() - 1));
	}

	public LayoutBase GetCurrentPage() {
		return m_pPages.isEmpty() ? null : m_pPages.get(m_pPages.size() - 1);
	}

	private void ShowPage(LayoutBase page) {
		m_pBody.removeAllViews();
		m_pBody.addView(page);
		page.setTitle();
		page.setToolBar();
	}

	public void SetTitle(String sTitle) {
		m_pTitle.setText(sTitle);
	}

	/** Fills the toolbar with page's actions, the setting "toolbar" + its type ("action:title,..."). */
	public void SetToolBar(final LayoutBase page, int nPageType) {
		m_pToolBar.removeAllViews();
		String sTools = Pub.GetParam("toolbar" + nPageType, false);
		if (Pub.IsStringEmpty(sTools))
			return;
		for (String sTool : Pub.split(sTools, ",")) {
			String[] pTool = Pub.split(sTool, ":");
			final Button btn = new Button(m_pActivity, Pub.parseInt(pTool[0]), pTool[1]);
			btn.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					page.onbtnClicked(btn);
				}
			});
			m_pToolBar.addView(btn, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		}
	}
}
