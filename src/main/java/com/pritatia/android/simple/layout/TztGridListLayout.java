/*
 * Builds a menu page from the setting "grid" + page type; for example, "1062:理财产品,5:手机激活" gives
 * two rows. onInit clears the page and adds a scroll view holding a vertical list of text rows,
 * one per entry. A tap opens the entry's page type through ChangePage(..., true). An empty setting
 * leaves an empty scroll view.
 */
package com.pritatia.android.simple.layout;

import android.app.Activity;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.LinearLayout;

import com.pritatia.android.simple.app.Pub;
import com.pritatia.android.simple.base.CRect;
import com.pritatia.android.simple.base.LayoutBase;

/**
 * A menu page: the entries of the setting "grid" + page type ("page:title,..."), each opening its
 * page when tapped.
 */
public class TztGridListLayout extends LayoutBase {

	public TztGridListLayout(Activity a, View pView, int nPageType, CRect r) {
		super(a, pView, r, nPageType, false);
		onInit();
	}

	@Override
	public void onInit() {
		// Clearing first means a second call rebuilds the page instead of adding a second list.
		removeAllViews();
		ScrollView scroll = new ScrollView(getContext());
		LinearLayout list = new LinearLayout(getContext());
		list.setOrientation(VERTICAL);
		scroll.addView(list);
		addView(scroll);
		String sItems = Pub.GetParam("grid" + d.m_nPageType, false);
		if (Pub.IsStringEmpty(sItems))
			return;
		for (String sItem : Pub.split(sItems, ",")) {
			String[] pItem = Pub.split(sItem, ":");
			// Declared final so each click listener captures its own entry's page type.
			final int nPageType = Pub.parseInt(pItem[0]);
			TextView item = newTopTextView(pItem[1]);
			item.setTextSize(18);
			item.setPadding(record.Dip2Pix(16), record.Dip2Pix(12), record.Dip2Pix(16), record.Dip2Pix(12));
			item.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					ChangePage(nPageType, true);
				}
			});
			list.addView(item);
		}
	}
}
