package com.pritatia.android.simple.ui;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pritatia.android.simple.app.Pub;
import com.pritatia.android.simple.base.Button;
import com.pritatia.android.simple.base.CRect;
import com.pritatia.android.simple.base.LayoutBase;

/**
 * A table page: d.m_pDwRect drawn as a header row and d.m_nAnsCount data rows (code in column 0);
 * a tap selects a row.
 */
public class TableTradeCanvas extends LayoutBase {

	/** The toolbar's subscription (申购) action. */
	public static final int ACTION_SHENGOU = 2502;
	/** The data rows that fit the body. */
	protected int ShowSelfCount;
	/** The selected data row. */
	protected int stockIndex;
	protected String m_sStockCode = "";
	private final LinearLayout m_pTable;

	public TableTradeCanvas(Activity a, View pView, int nPageType, CRect r) {
		super(a, pView, r, nPageType, false);
		ShowSelfCount = Math.max(1, GetBodyHeight() / record.Dip2Pix(40) - 1);
		m_pTable = new LinearLayout(a);
		m_pTable.setOrientation(VERTICAL);
		addView(m_pTable);
	}

	@Override
	public void createReq(boolean IsBg) {
		if (!IsBg)
			setTitle();
	}

	/** The code of the data row at stockIndex into m_sStockCode ("" when there is no such row). */
	public void GetStockFormGrid() {
		m_sStockCode = "";
		if (d.m_pDwRect != null && stockIndex + 1 < d.m_pDwRect.length && d.m_pDwRect[stockIndex + 1].length > 0)
			m_sStockCode = d.m_pDwRect[stockIndex + 1][0];
	}

	/** Subscribes to the selected product: its code handed on to the subscription page. */
	public void onButtonFundShenGou() {
		GetStockFormGrid();
		Pub.SetParam("PARAM_STOCKCODE", m_sStockCode);
		ChangePage(ACTION_SHENGOU, true);
	}

	@Override
	public void onbtnClicked(Button b) {
		if (b.m_nAcrion == ACTION_SHENGOU)
			onButtonFundShenGou();
		else
			super.onbtnClicked(b);
	}

	@Override
	public void doDealAfterGetData(int nAction) {
		m_pTable.removeAllViews();
		if (d.m_pDwRect == null || d.m_pDwRect.length == 0)
			return;
		for (int i = 0; i <= d.m_nAnsCount && i < d.m_pDwRect.length; i++) {
			final int nRow = i - 1;
			LinearLayout row = new LinearLayout(getContext());
			for (String sCell : d.m_pDwRect[i]) {
				TextView cell = newTopTextView(sCell);
				row.addView(cell, new LinearLayout.LayoutParams(0, record.Dip2Pix(40), 1));
			}
			if (nRow < 0) {
				row.setBackgroundColor(0xffd0d0d0);
			} else {
				row.setBackgroundColor(nRow == stockIndex ? 0xffffe0a0 : 0xffffffff);
				row.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						stockIndex = nRow;
						for (int k = 1; k < m_pTable.getChildCount(); k++)
							m_pTable.getChildAt(k).setBackgroundColor(k - 1 == stockIndex ? 0xffffe0a0 : 0xffffffff);
					}
				});
			}
			m_pTable.addView(row);
		}
		RefreshLayout();
	}
}
