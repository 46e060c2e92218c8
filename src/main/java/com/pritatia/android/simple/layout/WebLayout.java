package com.pritatia.android.simple.layout;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.pritatia.android.simple.app.Pub;
import com.pritatia.android.simple.base.CRect;
import com.pritatia.android.simple.base.LayoutBase;

/** A page holding a web view; links open in the same view. */
public class WebLayout extends LayoutBase {

	protected WebView m_pWebView;

	public WebLayout(Activity a, View pView, int nPageType, CRect r) {
		super(a, pView, r, nPageType, false);
		onInit();
	}

	@Override
	public void onInit() {
		removeAllViews();
		m_pWebView = new WebView(getContext());
		m_pWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				onWebClientUrlLis(view, url);
				return true;
			}
		});
		addView(m_pWebView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, GetBodyHeight()));
		onInitUrl();
	}

	/** Loads the address the opener handed on (PARAM_WEBURL). */
	public void onInitUrl() {
		String url = Pub.GetParam("PARAM_WEBURL", true);
		if (!Pub.IsStringEmpty(url))
			m_pWebView.loadUrl(url);
	}

	/** Loads the address that the settings name under key, and returns it. */
	public String HttpServerUrl(String key) {
		String url = Pub.GetParam(key, false);
		if (!Pub.IsStringEmpty(url))
			m_pWebView.loadUrl(url);
		return url;
	}

	public void onWebClientUrlLis(WebView view, String url) {
		view.loadUrl(url);
	}
}
