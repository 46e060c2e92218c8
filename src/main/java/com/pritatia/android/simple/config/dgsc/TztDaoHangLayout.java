/*
 * Shows a header image, a button that opens page 1069 and three cards for the nearest offices.
 * createReq sends action 10210 for up to 500 rows. getData parses the returned grid and measures
 * the distance from the stored position to each row's coordinates. It then orders the row indices
 * by that distance, and doDealAfterGetData fills the cards in that order. The grid, the distances
 * and the order are kept in static fields, and TztDgzqYYBListLayout reads them later, so that page
 * relies on this one having parsed data first.
 */
package com.pritatia.android.simple.config.dgsc;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pritatia.android.simple.app.Pub;
import com.pritatia.android.simple.app.Rc;
import com.pritatia.android.simple.app.Req;
import com.pritatia.android.simple.base.CRect;
import com.pritatia.android.simple.base.LayoutBase;
import com.pritatia.android.simple.tool.TStream;

public class TztDaoHangLayout extends LayoutBase {

	/**
	 * Reference point for every distance in getData; these fields and the grid, distance and order
	 * arrays below are static, so they outlive this page.
	 */
	protected static double m_latitude = 0.0;
	protected static double m_longitude = 0.0;
	protected boolean m_bGPS = false;
	protected static String m_sGrid;
	protected static double[] m_pJvli;
	protected static int[] m_pPaixu;
	ImageView imgtop;
	Button btn_list;
	private TztGPSLocationManager tztLocationManager;
	/**
	 * Three summary cards, filled nearest first by doDealAfterGetData.
	 */
	private YYBLayout[] m_yyb = new YYBLayout[3];

	public TztDaoHangLayout(Activity pContext, View pParent, int nPageType,
			CRect pBodyRect) {
		super(pContext, pParent, pBodyRect, nPageType, false);
		onInit();

		tztLocationManager = new TztGPSLocationManager(Rc.m_pActivity);
		// A false result from getAddr only raises dialog 941; the page stays up and still sends
		// its request.
		if (!tztLocationManager.getAddr()) {
			this.startDialog(941, "GPS连接失败", "定位失败!", 0);
		}
	}

	@Override
	public void onInit() {
		this.removeAllViews();
		this.setBackgroundColor(0xfff0f0f0);
		// The header image is built once and re-added on later onInit calls, while the button and
		// cards are rebuilt each time.
		if (imgtop == null) {
			imgtop = new ImageView(getContext());
			imgtop.setBackgroundResource(Pub.getDrawabelID(Rc.m_pActivity,
					"tztdaohang"));
			imgtop.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));
		}
		this.addView(imgtop);

		btn_list = new Button(getContext());
		btn_list.setText("营业部列表");
		btn_list.setBackgroundResource(Pub.getDrawabelID(Rc.m_pActivity,
				"tztdaohang1"));
		btn_list.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		btn_list.setPadding(record.Dip2Pix(20), record.Dip2Pix(10),
				record.Dip2Pix(20), record.Dip2Pix(10));
		btn_list.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				ChangePage(1069, true);
			}
		});

		this.addView(btn_list);
		for (int i = 0; i < m_yyb.length; i++) {
			// Each card gets a sixth of the body height: a 600 px body gives 100 px cards, so the
			// three cards fill half the body.
			m_yyb[i] = new YYBLayout(this, GetBodyHeight() / 2 / 3);
			this.addView(m_yyb[i]);
		}

	}

	@Override
	public void createReq(boolean IsBg) {
		Req req = new Req(10210, 1, this);
		if (req != null) {
			req.IsBg = IsBg;
			req.sendData();
		}

	}

	@Override
	public byte[] setData(Req req) throws Exception {

		TStream tstream = TStream.GetPacketStream();
		try {
			req.addFunction(tstream);

			// The request is fixed: rows from position 0, at most 500 of them.
			TStream.WriteFieldUTF(tstream, "StartPos", "0");
			TStream.WriteFieldUTF(tstream, "MaxCount", "500");
			TStream.WriteFieldUTF(tstream, "Direction", "3");
			TStream.WriteFieldUTF(tstream, "yybcode", "22272");

		} catch (Exception e) {
			// A failure while writing fields is only logged, and whatever was written so far is
			// still returned.
			Log.e("error", Log.getStackTraceString(e));
		}

		return tstream.toByteArray();
	}

	@Override
	public synchronized void getData(Req req) throws Exception {

		d.m_nMaxCount = Pub.parseInt(req.GetString2013(false, "MaxCount"));

		// The static m_sGrid is overwritten before the empty check, so an empty answer clears it
		// while m_pJvli and m_pPaixu keep their earlier values.
		m_sGrid = req.GetString2013(true, "Grid");// 字段: 1 名称, 2 地址, 5 电话, 7 经度, 8 纬度

		// An empty grid returns before dealAfterGetData, so the cards keep their earlier contents.
		if (Pub.IsStringEmpty(m_sGrid))
			return;
		d.m_pDwRect = req.parseDealInfo(m_sGrid, d.m_nMaxCount);

		m_pJvli = new double[d.m_pDwRect.length];
		m_pPaixu = new int[d.m_pDwRect.length];
		for (int i = 0; i < d.m_pDwRect.length; i++) {
			// Columns 8 and 7 are passed as the office's latitude and longitude, with 0 as
			// GetDouble's default.
			m_pJvli[i] = calDistance(m_latitude, m_longitude,
					Pub.GetDouble(d.m_pDwRect[i][8], 0),
					Pub.GetDouble(d.m_pDwRect[i][7], 0));
			m_pPaixu[i] = i;
		}
		// 排序: position i takes the nearest of the offices left, so m_pPaixu runs nearest first.
		int x;
		// For distances [5, 2, 9] the order starts as [0, 1, 2]; at i = 0, 5 > 2 swaps it to [1,
		// 0, 2], and no later comparison swaps again.
		for (int i = 0; i < m_pJvli.length - 1; i++) {
			for (int k = i + 1; k < m_pJvli.length; k++) {
				if (m_pJvli[m_pPaixu[i]] > m_pJvli[m_pPaixu[k]]) {
					x = m_pPaixu[i];
					m_pPaixu[i] = m_pPaixu[k];
					m_pPaixu[k] = x;
				}
			}
		}

		this.dealAfterGetData(req);
	}

	@Override
	public void doDealAfterGetData(int nAction) {

		// Card i shows the row at m_pPaixu[i]; with fewer offices than cards the rest stay empty.
		for (int i = 0; i < m_yyb.length && i < m_pPaixu.length; i++) {
			m_yyb[i].setValue(d.m_pDwRect[m_pPaixu[i]]);
		}
		this.RefreshLayout();
	}

	double calDistance(double lat1, double lng1, double lat2, double lng2) {
		// Out-of-range coordinates give -1, which sorts ahead of every real distance.
		if (Math.abs(lat1) > 90 || Math.abs(lat2) > 90)
			return -1;
		if (Math.abs(lng1) > 180 || Math.abs(lng2) > 180)
			return -1;
		double radLat1 = rad(lat1);
		double radLat2 = rad(lat2);
		double a = radLat1 - radLat2;
		double b = rad(lng1) - rad(lng2);

		// Haversine central angle in radians; multiplying by the 6378.137 km radius gives
		// kilometres.
		double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2) + Math
				.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(b / 2), 2)));
		double EARTH_RADIUS = 6378.137;
		s = s * EARTH_RADIUS;
		// Rounds to four decimals: 1.234567 km becomes 12345.67, rounds to 12346, and returns as
		// 1.2346.
		s = Math.round(s * 10000) / 10000.0;
		return s;
	}

	private double rad(double d) {
		return d * Math.PI / 180.0;
	}

	public LinearLayout getLayout() {
		// Searches the activity's whole view tree for the id named tzt_yyblist_items, not just
		// this layout.
		return Rc.m_pActivity.findViewById(Pub
				.getLayoutID(Rc.m_pActivity, "tzt_yyblist_items"));

	}

}
