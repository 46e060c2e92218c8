/*
 * Lists every office from the grid that TztDaoHangLayout last stored, one card per row and nearest
 * first. An empty grid shows a dialog instead. No request is sent.
 */
package com.pritatia.android.simple.config.dgsc;

import android.app.Activity;
import android.view.View;

import com.pritatia.android.simple.app.Pub;
import com.pritatia.android.simple.app.Req;
import com.pritatia.android.simple.base.CRect;
import com.pritatia.android.simple.base.LayoutBase;

public class TztDgzqYYBListLayout extends LayoutBase {

	public TztDgzqYYBListLayout(Activity pContext, View pParent, int nPageType,
			CRect pBodyRect) {
		super(pContext, pParent, pBodyRect, nPageType, false);
		this.setBackgroundColor(0xfff0f0f0);
		onInit();
	}

	@Override
	public void onInit() {
		this.removeAllViews();
		if (Pub.IsStringEmpty(TztDaoHangLayout.m_sGrid)) {
			this.startDialog(941, "提示信息", "无记录返回!", 0);

		} else {
			// m_pJvli's length is used as the row count, so the distances must come from the same
			// parse.
			d.m_pDwRect = (new Req())
					.parseDealInfo(TztDaoHangLayout.m_sGrid,
							TztDaoHangLayout.m_pJvli.length);
			for (int i = 0; i < d.m_pDwRect.length; i++) {
				YYBLayout card = new YYBLayout(this, GetBodyWidth()
						- m_nBorderPadding * 2, GetBodyHeight() / 6);
				// Card i shows row m_pPaixu[i], which keeps the nearest-first order.
				card.setValue(d.m_pDwRect[TztDaoHangLayout.m_pPaixu[i]]);
				this.addView(card);
			}
		}
	}

	@Override
	public void createReq(boolean IsBg) {
		// The page only repaints, without a linked request, because its data already sits in the
		// static fields.
		createReqWithoutLink();
		repaint();
	}

}
