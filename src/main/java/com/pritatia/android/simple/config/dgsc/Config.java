/*
 * Supplies fixed settings for one app configuration through ConfigInterface: layout heights, a
 * home page id, colors, login type codes and feature flags, mostly as final fields returned by
 * plain getters. Two switch tables decide, by numeric action id, which actions use the view flow
 * and which may run without login. createPage is the factory that turns a page type id into the
 * matching layout view, returning null when no view applies.
 */
package com.pritatia.android.simple.config.dgsc;

import android.app.Activity;
import android.view.View;

import com.pritatia.android.simple.app.ConfigInterface;
import com.pritatia.android.simple.base.CRect;
import com.pritatia.android.simple.base.TztPageAttrSet;
import com.pritatia.android.simple.config.dgzqpad.TztDgzqJyLogin;
import com.pritatia.android.simple.httpServer.Connector;
import com.pritatia.android.simple.httpServer.HttpServer;
import com.pritatia.android.simple.layout.TztGridListLayout;

public class Config implements ConfigInterface{
	
	public boolean Isphone() {
		return true;
	}
	
	public final boolean IsPhone = true;
	public int m_nTitleHeight = 40;
	public int m_nToolHeight = 60;
	public int m_nHomePage = 1000;
	public final boolean m_bInfoType = false;
	public final boolean m_bUIInterface = false;
	public final boolean m_bNewToolBarType = true;
	public final String m_sTfrom = "Gphone.new";
	public final int GridBgColor = 0x1d1d1d;
	public final int LogoBgColor = 0x000000;
	public final int ButtonColor = 0xffffff;
	public final int TitlebgColor = 0x385993;
	public final int QuanShangID = 1200;
	public final int HQ_Type = 0;
	public final int HQ_Login_Type = 2;
	public final int JY_Login_Type = 2;
	public final int Jy_Rzrq_Login_Type = 0;
	/**
	 * Returns true only for the action ids listed in the cases; any other id, including zero or a
	 * negative one, falls to default and gives false.
	 */
	public boolean ActionWithViewFlow(int action){
		switch(action){
		case 1003:
		case 1004:
		case 1020:
		case 1021 :
		case 1025 :
		case 1031 :
		case 1032 :
		case 1033 :
		case 1240 :
		case 1241 :
		case 1242 :
		case 1250 :		
		case 1252 :		
		case 1257:
		case 1511:
		case 1599 :
		case 1600 :
		case 1601 :
		case 1602:
			return true; 
		default:
			return false;
		}
	}
	
    /**
     * Lists the action ids reachable before login; an id absent from the cases returns false, so a
     * new public action needs its case added here. Several ids, such as 1003 and 1240, appear in
     * both this table and the view-flow table.
     */
    public boolean ActionWithoutLogin(int nAction){
    	switch(nAction){
    		case 1002:
    		case 1003:
    		case 1004:
    		case 1005:
    		case 1007:
    		case 1008:
    		case 1009 :   		
    		case 1012:
    		case 1020:
    		case 1021:
    		case 1024:
    		case 1025:
    		case 1029:
    		
    		case 1031 :
    		case 1032 :
    		case 1033 :
    			
    		case 1172 :
    		case 1173 :
    		case 1174 :
    		case 1176 :
    		case 1177:
    		case 1178 :
    		case 1179 :
    			
    		case 1205:
    		case 1208:
    		case 1240 :
    		case 1241 :
    		case 1242 :
    		case 1251 :
    		case 1505 :
    		case 1600 :
    		case 1601 :
    		case 1602 :
    		case 1608:
    		case 1946:    		
    		case 1960:
    		case 1961:
    			return true;
    		default:
    			return false;
    	}
    }

	@Override
	public boolean getIsUIInterface(){
		return m_bUIInterface;
	}
	
	@Override
	public boolean getInfoType(){
		return m_bInfoType;
	}
	
	@Override
	public boolean getTouZiTong(){
		return this.m_bShowTouZiTong;
	}
	
	@Override
	public int getM_nTitleHeight(){
		return m_nTitleHeight;
	}
	
	@Override
	public int getM_nToolHeight(){
		return m_nToolHeight;
	}
	
	@Override
	public int getM_nHomePage(){
		return m_nHomePage;
	}

	public String getmStfrom() {
		return m_sTfrom;
	}

	public int getGridbgcolor() {
		return GridBgColor;
	}

	public int getLogobgcolor() {
		return LogoBgColor;
	}

	public int getButtoncolor() {
		return ButtonColor;
	}

	public int getTitlebgcolor() {
		return TitlebgColor;
	}

	public int getQuanshangid() {
		return QuanShangID;
	}

	public int getHqType() {
		return HQ_Type;
	}

	public int getHqLoginType() {
		return HQ_Login_Type;
	}

	public int getJyLoginType() {
		return JY_Login_Type;
	}


	@Override
	public boolean ismBneedjunheng() {
		return m_bNeedJunHeng;
	}

	@Override
	public boolean ismBautopushmsg() {
		return m_bAutoPushMsg;
	}
	
	/**
	 * Declared after the getters that read them; Java initializes instance fields before any
	 * method can run, so this order has no effect.
	 */
	public final boolean m_bNeedJunHeng = false;
	public final boolean m_bAutoPushMsg = false;
	public final boolean m_bShowTouZiTong = false;


	@Override
	public View createPage(Activity context, View pViewGroup, int nPageType, CRect pRect, boolean isgobackinterface,boolean bViewFlow) {
		View pView = null;
		switch(nPageType){
		case 2050:
			pView = new TztDgzqJyLogin(context, pViewGroup, nPageType, pRect); 
			break;		
		case 1062:
			pView = new TztGridListLayout(context, pViewGroup, nPageType, pRect);
			break;	
		case 1069:
			pView = new TztDgzqYYBListLayout(context, pViewGroup, nPageType, pRect);
			break;	
		case 1061:
		case 1070:
		case 1072:
			pView=new TztDgzqWebLayout(context,pViewGroup,nPageType,pRect);
			break;
			
		
		case 1073:pView=new TztYYBDetailLayout(context,pViewGroup,nPageType,pRect);
				break;
				
				
		case 1067: 
		case 1066: 
		case 1065: 
		case 1064: 
		case 1063:
			// Table pages 1063 to 1067 are built only outside the view flow; with bViewFlow true,
			// pView stays null.
			if(!bViewFlow){
			pView = new TztDgzqTableLayout(context, pViewGroup, nPageType, pRect);
			}
			break;
		case 1068:
			pView=new TztDaoHangLayout(context,pViewGroup,nPageType,pRect);
			break;
		case 2001:
			pView=new TztDGscHQLoginLayout(context,pViewGroup,nPageType,pRect);
			break;
		default:
			break;
		}
		return pView;
	}


	@Override
	public boolean IstNewToolBar() {
		return m_bNewToolBarType;
	}

	
	@Override
	public void ShowBinaryFile(HttpServer httpserver, Connector pTztConnector,
			String fileNamePath, String fileName, String fileType){

	}
	
	public int getGuiTaiType() {
	
		return 0;
	}

	public int getJyRzrqLoginType() {
		return Jy_Rzrq_Login_Type;
	}

	public int getLinkSet() {
		
		return 1;
	}

	/**
	 * Builds a new attribute set on every call, so a caller may change it without affecting later
	 * calls.
	 */
	public TztPageAttrSet getPageAttrSet() {
		TztPageAttrSet pPageAttrSet = new TztPageAttrSet();
		pPageAttrSet.nTradeFundBuySellShowType = 1;
		pPageAttrSet.nTradeTransferBankShowType = 0;
		return pPageAttrSet;
	}

	@Override
	public boolean haveKeyBoard() {
		return true;
	}

}
