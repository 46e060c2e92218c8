/*
 * Supplies fixed settings for the pad build through ConfigInterface, each getter returning its
 * field unchanged, with only the title height, tool bar height and home page left non-final. Two
 * switch tables decide which page type numbers go through the view flow and which open without
 * login. createPage maps four groups of page type numbers to layout objects and returns null for
 * every other number. getPageAttrSet builds a new attribute set on each call, and the rest of the
 * interface methods return constants or do nothing.
 */
package com.pritatia.android.simple.config.dgzqpad;

import android.app.Activity;
import android.view.View;

import com.pritatia.android.simple.app.ConfigInterface;
import com.pritatia.android.simple.base.CRect;
import com.pritatia.android.simple.base.TztPageAttrSet;
import com.pritatia.android.simple.httpServer.Connector;
import com.pritatia.android.simple.httpServer.HttpServer;
import com.pritatia.android.simple.layout.TztGridListLayout;
import com.pritatia.android.simple.layout.TztTradeFundLayout;

public class Config implements ConfigInterface {
	/***是否phone版**/
	public final boolean IsPhone = false;
	/**
	 * Public and not final, so any holder of this object can change the title height, tool bar
	 * height and home page at run time, and the getters below return whatever value is current.
	 */
	public int m_nTitleHeight=40;
	public int m_nToolHeight=60;
	public int m_nHomePage = 1516;
	public final  boolean m_bInfoType = false;
	public final  boolean m_bUIInterface = false;
	public final  boolean m_bNewToolBarType =true;
	public final  String m_sTfrom ="GPad.new";
	public final  int GridBgColor = 0x1d1d1d;
	public final  int LogoBgColor = 0x000000;
	public final  int ButtonColor = 0xffffff;
	public final  int TitlebgColor = 0x385993;
	public final  int QuanShangID = 1201;
	public final  int HQ_Type = 0;
	public final  int HQ_Login_Type = 2;
	public final  int JY_Login_Type = 2;
	public final  int Jy_Rzrq_Login_Type = 0;		//融资融券登录方式
	public final  boolean m_bNeedJunHeng = false; //均衡
	public final  boolean m_bAutoPushMsg = false; //是否开启自启动
	public final  boolean m_bShowTouZiTong = false; //投资通 

	/********************************************以下为增加接口****************************************************/
	/**
	 * UI界面显示
	 * @return 
	 */
	public boolean getIsUIInterface(){
		return m_bUIInterface;
	}
		/**
	 * 获得资讯区的风格：true:新的咨询样式
	 * @return
	 */
	public boolean getInfoType(){
		return m_bInfoType;
	}
	/**
	 * 是否跳转到对应页面(viewflipper)
	 * @param nPageType
	 * @return
	 */
	public boolean ActionWithViewFlow(int nPageType){
		// Returns true only for the listed page types; every other number, including zero and
		// negatives, falls through to false.
		switch(nPageType)
		{
		case 1003:
		case 1004:
		case 1020:
		case 1021:
		case 1025:
		case 1031:
		case 1032:
		case 1033:
		case 1240:
		case 1241:
		case 1242:
		case 1250:
		case 1252:
		case 1257:
		case 1511:
		case 1599:
		case 1600:
		case 1601:
		case 1602:
			return true;
		}
		return false;
	}
	/**
	 * 无需登录即可进入的页面
	 * @param nPageType
	 * @return
	 */
	public boolean ActionWithoutLogin(int nPageType){
		// Most view-flow pages are also listed here, but 1250, 1252, 1257, 1511 and 1599 are not,
		// so those still need a login before they open.
		switch(nPageType)
		{
		case 1001:
		case 1002:
		case 1003:
		case 1004:
		case 1005:
		case 1007:
		case 1008:
		case 1009:
		case 1012:
		case 1020:
		case 1021:
		case 1024:
		case 1025:
		case 1029:
		case 1031:
		case 1032:
		case 1033:
		case 1172:
		case 1173:
		case 1174:
		case 1176:
		case 1177:
		case 1178:
		case 1179:
		case 1205:
		case 1208:
		case 1240:
		case 1241:
		case 1242:
		case 1251:
		case 1505:
		case 1600:
		case 1601:
		case 1602:
		case 1608:
		case 1946:
		case 1960:
		case 1961:
			return true;
		}
		return false;
	}
	
	/**
	 * 手机为true，Pad为false
	 * @return
	 */
	public boolean Isphone()
	{
		return IsPhone;
	}
	
	/** 主标题高 */
	public int getM_nTitleHeight(){
		return m_nTitleHeight;
	}
	/** 工具条高 */
	public int getM_nToolHeight(){
		return m_nToolHeight;
	}
	/** 获得HomePage */
	public int getM_nHomePage(){
		return m_nHomePage;
	}
	/** 获得Tfrom */
	public String getmStfrom(){
		return m_sTfrom;
	}
	/** 获得GridBgColor */
	public int getGridbgcolor(){
		return GridBgColor;
	}
	/** 获得LogoBgColor */
	public int getLogobgcolor(){
		return LogoBgColor;
	}
	/** 获得ButtonColor */
	public int getButtoncolor(){
		return ButtonColor;
	}
	/** 获得TitlebgColor */
	public int getTitlebgcolor(){
		return TitlebgColor;
	}
	
	/** 获得QuanShangID */
	public int getQuanshangid(){
		return QuanShangID;
	}
	
	/** 行情类型 */
	public int getHqType(){
		return HQ_Type;
	}
	/** 行情登陆类型 */
	public int getHqLoginType(){
		return HQ_Login_Type;
	}
	/** 交易登录类型 */
	public int getJyLoginType(){
		return JY_Login_Type;
	}
	
	/** 融资融券登录类型 */
	public int getJyRzrqLoginType(){
		return Jy_Rzrq_Login_Type;
	}
	
	/** 是否使用均衡 **/
	public boolean ismBneedjunheng(){
		return m_bNeedJunHeng;
	}
	
	/** 是否自启动程序服务 **/
	public boolean ismBautopushmsg(){
		return m_bAutoPushMsg;
	}
	/** 是否显示投资通 **/
	public boolean getTouZiTong(){
		return m_bShowTouZiTong;
	}
	
	/**
	 * 根据页面类型创建页面
	 * @return
	 */
	public View createPage(Activity pActivity,View pvg,int nPageType, CRect pBodyRect,boolean bBack,boolean bViewFlow)
	{
        // Stays null for any page type without a case, for example the home page value 1516, so a
        // null result means this config builds no page for that type.
        View pCurrentCoverView = null;
        switch(nPageType)
        {
        case 1061:
		case 1062:
        	pCurrentCoverView = new TztGridListLayout(pActivity,pvg,nPageType,pBodyRect);
        	break;
        case 2001:
        	// Page 2001 is built from the login layout defined in this package rather than a
        	// shared one.
        	pCurrentCoverView = new TztDGscHQLoginLayout(pActivity,pvg,nPageType,pBodyRect);
        	break;
        case 2516:
        case 2527:
        	pCurrentCoverView = new TztTradeFundLayout(pActivity,pvg,nPageType,pBodyRect);
        	break;
        case 2050:  // 登录模板显示
        	pCurrentCoverView = new TztDgzqJyLogin(pActivity,pvg,nPageType,pBodyRect);
        	break;

        }
        return pCurrentCoverView;
	}
	
	/**
	 * 是否是新的工具栏显示方式 : true 表示使用新的工具栏 
	 * @return
	 */
	public boolean IstNewToolBar(){
		return m_bNewToolBarType;
	}

	/**
	 * 显示二进制文件
	 */
	@Override
	public void ShowBinaryFile(HttpServer httpserver,Connector pTztConnector ,String fileNamePath, String fileName, String fileType)
	{
		// Does nothing for this configuration; all arguments are ignored.
		return ;
	}

	/**
	 * @return  柜台类型
	 */
	@Override
	public int getGuiTaiType() {
		return 0;
	}
	
	@Override
	public int getLinkSet() {
		return 1;
	}
	@Override
	public TztPageAttrSet getPageAttrSet() {
		// A new object is built on each call, so changes a caller makes to the returned set do not
		// carry over to later calls.
		TztPageAttrSet pPageAttrSet = new TztPageAttrSet();
		pPageAttrSet.bProtocol2013 = false;// 不使用2013版协议
		pPageAttrSet.nTradeFundBuySellShowType = 1;
		pPageAttrSet.nTradeTransferBankShowType = 1;
		return pPageAttrSet;
	}

	@Override
	public boolean haveKeyBoard() {
		return false;
	}
}
