/*
 * Declares what a build's configuration answers: display flags, the title and toolbar heights, the
 * home page type, the view built for a page type inside a body rectangle, the answer to a file
 * request of the local web server, and the page attribute set.
 */
package com.pritatia.android.simple.app;

import android.app.Activity;
import android.view.View;

import com.pritatia.android.simple.base.CRect;
import com.pritatia.android.simple.base.TztPageAttrSet;
import com.pritatia.android.simple.httpServer.Connector;
import com.pritatia.android.simple.httpServer.HttpServer;

public interface ConfigInterface {

	boolean getIsUIInterface();

	boolean getInfoType();

	boolean getTouZiTong();

	int getM_nTitleHeight();

	int getM_nToolHeight();

	int getM_nHomePage();

	boolean ismBneedjunheng();

	boolean ismBautopushmsg();

	View createPage(Activity context, View pViewGroup, int nPageType, CRect pRect, boolean isgobackinterface,
			boolean bViewFlow);

	boolean IstNewToolBar();

	void ShowBinaryFile(HttpServer httpserver, Connector pTztConnector, String fileNamePath, String fileName,
			String fileType);

	boolean haveKeyBoard();

	int getGuiTaiType();

	int getLinkSet();

	TztPageAttrSet getPageAttrSet();
}
