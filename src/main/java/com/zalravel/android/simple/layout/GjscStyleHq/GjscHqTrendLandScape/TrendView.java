/*
 * Shows one stock's trend on a black view. createReq sends request 21 with the stock code, which
 * setData writes. getData parses the Grid answer into prices and redraws. SetReqErrorMsg stores
 * the error text, which onDraw shows instead of the line until a later answer clears it. onDraw
 * scales the prices between their low and high into the space below the title and spreads them
 * evenly across the width.
 */
package com.zalravel.android.simple.layout.GjscStyleHq.GjscHqTrendLandScape;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.pritatia.android.simple.app.Pub;
import com.pritatia.android.simple.app.Req;
import com.pritatia.android.simple.app.TztViewGroup;
import com.pritatia.android.simple.base.CRect;
import com.pritatia.android.simple.base.LayoutBase;
import com.pritatia.android.simple.tool.TStream;
import com.zalravel.android.simple.app.PagerStock;

/** A stock's trend: its minute prices as a line, or the server's error text. */
public class TrendView extends LayoutBase {

	/** The trend request. */
	public static final int ACTION_TREND = 21;
	final PagerStock m_pStock;
	boolean m_bShowTitle = true;
	float[] m_pPrices;
	String m_sError;
	private final Paint m_pPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public TrendView(Activity a, TztViewGroup vg, Activity owner, int pageType, CRect r, PagerStock s) {
		super(a, vg, r, pageType, false);
		m_pStock = s;
		// A ViewGroup skips onDraw by default; this turns drawing on.
		setWillNotDraw(false);
		setBackgroundColor(Color.BLACK);
		m_pPaint.setTextSize(record.Dip2Pix(14));
	}

	public void setShowTitle(boolean b) {
		m_bShowTitle = b;
	}

	/** Asks the server for the stock's trend. */
	@Override
	public void createReq(boolean IsBg) {
		Req req = new Req(ACTION_TREND, 1, this);
		req.IsBg = IsBg;
		req.sendData();
	}

	@Override
	public byte[] setData(Req req) throws Exception {
		TStream st = TStream.GetPacketStream();
		req.addFunction(st);
		TStream.WriteFieldUTF(st, "StockCode", m_pStock.code);
		return st.toByteArray();
	}

	/** Grid: a "time|price" row a minute. */
	@Override
	public void getData(Req req) throws Exception {
		String sGrid = req.GetString2013(true, "Grid");
		// Rows are split on newlines (char 10); a missing Grid is parsed as empty text.
		String[][] pRows = req.parseDealInfo(sGrid == null ? "" : sGrid, Req.CharCount(sGrid, 10));
		float[] pPrices = new float[pRows.length];
		for (int i = 0; i < pRows.length; i++)
			pPrices[i] = (float) Pub.GetDouble(pRows[i][1], 0);
		m_pPrices = pPrices;
		// A good answer clears any earlier error, so the line draws again.
		m_sError = null;
		invalidate();
	}

	@Override
	public void SetReqErrorMsg(String msg, int n, Req req) {
		m_sError = msg;
		invalidate();
	}

	/** Lets go of the trend once the screen stops. */
	public void release() {
		// Only the prices are dropped; later draws show the title but no line until another answer
		// arrives.
		m_pPrices = null;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float nText = m_pPaint.getTextSize();
		m_pPaint.setColor(Color.WHITE);
		if (m_bShowTitle)
			canvas.drawText(m_pStock.name + " " + m_pStock.code, 0, nText, m_pPaint);
		if (m_sError != null) {
			canvas.drawText(m_sError, 0, getHeight() / 2f, m_pPaint);
			return;
		}
		// Fewer than two prices make no segment to draw.
		if (m_pPrices == null || m_pPrices.length < 2)
			return;
		float fMin = m_pPrices[0], fMax = m_pPrices[0];
		for (float f : m_pPrices) {
			fMin = Math.min(fMin, f);
			fMax = Math.max(fMax, f);
		}
		// The line area starts one text height below the top, or two with the title, and keeps one
		// text height free at the bottom.
		float fTop = m_bShowTitle ? nText * 2 : nText, fHeight = getHeight() - fTop - nText;
		// A flat series uses a range of 1 to avoid dividing by zero; for example, 5 prices on a
		// 400 px width are placed 100 px apart.
		float fRange = fMax > fMin ? fMax - fMin : 1, fStep = (float) getWidth() / (m_pPrices.length - 1);
		m_pPaint.setColor(Color.YELLOW);
		// For example, with a high of 11, a low of 10, fTop 28 and fHeight 200, a price of 10.5
		// lands at y = 28 + 0.5 × 200 = 128, and the high sits at the top.
		for (int i = 1; i < m_pPrices.length; i++)
			canvas.drawLine((i - 1) * fStep, fTop + (fMax - m_pPrices[i - 1]) / fRange * fHeight, i * fStep,
					fTop + (fMax - m_pPrices[i]) / fRange * fHeight, m_pPaint);
	}
}
