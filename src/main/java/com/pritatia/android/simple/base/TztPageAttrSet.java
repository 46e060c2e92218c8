/*
 * Page display options; Rc.Init copies bProtocol2013 into Rc.m_bProtocol2013.
 */
package com.pritatia.android.simple.base;

public class TztPageAttrSet {

	public int nTradeFundBuySellShowType;
	public int nTradeTransferBankShowType;
	public boolean bProtocol2013 = true;
}
