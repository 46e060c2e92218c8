/*
 * Picks the start URL key for page types 1061, 1070 and 1072 and leaves every other type to
 * WebLayout. The onInit, HttpServerUrl and onWebClientUrlLis overrides only pass through to the
 * base class.
 */
package com.pritatia.android.simple.config.dgsc;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;

import com.pritatia.android.simple.base.CRect;
import com.pritatia.android.simple.layout.WebLayout;

public class TztDgzqWebLayout extends WebLayout {

	public TztDgzqWebLayout(Activity pContext, View pParent, int nPageType,
			CRect pBodyRect) {
		super(pContext, pParent, nPageType, pBodyRect);
	}

	@Override
	public void onInitUrl() {
		// The key names a configured URL; HttpServerUrl's return value is not used here.
		switch (d.m_nPageType) {
		case 1061:
			HttpServerUrl("tztdgzqcftrooturl");
			break;
		case 1070:
			HttpServerUrl("tztdgzqcftccinfourl");
			break;
		case 1072:
			HttpServerUrl("tztdgzqcfthudongurl");
			break;
		default:
			super.onInitUrl();
			break;
		}
	}

	@Override
	public void onInit() {
		super.onInit();
	}

	@Override
	public String HttpServerUrl(String key) {
		return super.HttpServerUrl(key);
	}

	@Override
	public void onWebClientUrlLis(WebView view, String url) {
		super.onWebClientUrlLis(view, url);
	}
}
