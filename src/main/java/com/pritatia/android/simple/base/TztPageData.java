package com.pritatia.android.simple.base;

/** A page's state: its type, title and the grid of its last answer. */
public class TztPageData {

	public int m_nPageType;
	public int m_nAnsCount;
	public String[][] m_pDwRect;
	public int m_nMaxCount;
	public int m_nSortStartPos;
	public int m_nShowType;
	public String m_sTitle = "";
	public boolean m_bHaveNotScollBar;
}
