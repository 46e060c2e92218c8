/*
 * Shows one office's name, address and phone in a system-defined view. The data comes from
 * PARAM_STOCKDETAIL_CONTENT, which YYBLayout's detail button writes as fields joined by "|\r\n".
 * Each part is written into the view with the matching tag.
 */
package com.pritatia.android.simple.config.dgsc;

import android.app.Activity;
import android.view.View;

import com.pritatia.android.simple.app.Pub;
import com.pritatia.android.simple.base.CRect;
import com.pritatia.android.simple.base.LayoutBase;
import com.pritatia.android.simple.layout.TztDealSysView;

public class TztYYBDetailLayout extends LayoutBase {

	public TztYYBDetailLayout(Activity pContext, View pParent, int nPageType,
			CRect pBodyRect) {
		super(pContext, pParent, pBodyRect, nPageType, false);
		d.m_nPageType = nPageType;
		
		onInit();
	}

	@Override
	public void onInit() {
		this.removeAllViews();
		// The views must exist before the tag lookups below can find them.
		TztDealSysView.OnInitView(this, "gtjayinyebuwangdianxianshi", d.m_nPageType,
				record);
		setToolBar();
		final String strData = Pub.GetParam(
				"PARAM_STOCKDETAIL_CONTENT", true);
		if (strData != null) {
			String[] strListData = Pub.split(strData,"|\r\n");
			// With fewer than three parts nothing is filled, and the views keep their defaults.
			if(strListData!=null&&strListData.length>=3){
				View viewTag = findViewWithTag("gtjayinyebuwangdianxianshi_yinyebu");
				DoThingWithViewTag(viewTag,2,strListData[0]);
				viewTag = findViewWithTag("gtjayinyebuwangdianxianshi_lianxidizhi");
				DoThingWithViewTag(viewTag,2,strListData[1]);
				viewTag = findViewWithTag("gtjayinyebuwangdianxianshi_lianxidianhua");
				DoThingWithViewTag(viewTag, 2, strListData[2]);
			}
		}
	}
	
	/**
	 * Text is set only when nDoType is 2 and the tag is one of the three known tags; a null view
	 * or an empty tag is ignored.
	 */
	public void DoThingWithViewTag(View view, int nDoType,String setValue) {
		if (view == null)
			return;
		final String viewTag = (String) view.getTag();
		if(Pub.IsStringEmpty(viewTag))
		{
			return;
		}
		if (viewTag.equals("gtjayinyebuwangdianxianshi_yinyebu")) {
			if (nDoType == 2) {
				TztDealSysView.setText(this,viewTag, setValue);
			}
		}else if(viewTag.equals("gtjayinyebuwangdianxianshi_lianxidizhi")){
			if (nDoType == 2) {
				TztDealSysView.setText(this,viewTag, setValue);
			}
		}else if (viewTag.equals("gtjayinyebuwangdianxianshi_lianxidianhua")) {
			if (nDoType == 2) {
				TztDealSysView.setText(this,viewTag, setValue);
			}
		}
	}
}
