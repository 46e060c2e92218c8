package com.zalravel.android.simple.config.dgscuiphoneNew2;

import android.view.View;

import com.zalravel.android.simple.app.AppState;
import com.zalravel.android.simple.app.PagerStock;
import com.zalravel.android.simple.base.BodyRect;
import com.zalravel.android.simple.layout.GjscStyleHq.viewpager.TztViewPager;

/**
 * 走势图翻页记录
 *
 */
public class TztDgzqTztViewPagerRecord extends com.zalravel.android.simple.layout.GjscStyleHq.viewpager.PageHelper {

	public TztDgzqTztViewPagerRecord() {
		super();
	}

	public TztDgzqTztViewPagerRecord(TztViewPager _tztViewPager, com.zalravel.android.simple.layout.GjscStyleHq.chart.PageData _pageData, PagerStock[] _pStockStruct,
			int _stockIndex, int _selectIndex) {
		super(_tztViewPager, _pageData, _pStockStruct, _stockIndex, _selectIndex);
	}

	@Override
	public View OnGetHqTrendLayout(BodyRect _hqTrendBody, int pagerIndex) {
		// This maps the pager slot to a stock, wrapping around the array. With 5 stocks,
		// stockindex 2 and nDefSel 1, slot 0 gives 1 and slot 4 gives 0. A negative remainder is
		// shifted back into range (stockindex 0 and nDefSel 1 give 4 for slot 0), and an empty
		// array throws ArithmeticException.
		int stockIndex = (stockindex - nDefSel + pagerIndex) % pStockStruct.length;
		if (stockIndex < 0) {
			stockIndex += pStockStruct.length;
		}
		PagerStock pagerStock = pStockStruct[stockIndex];
		TrendPage trendPage = new TrendPage(AppState.activity, _vViewGroupBase, pGjscHqViewFlow, 1600, _hqTrendBody,
				pagerStock);
		// Only the default slot has deferral switched off.
		if (nDefSel == pagerIndex) {
			trendPage.setDeferred(false);
		}
		return trendPage;
	}

}
