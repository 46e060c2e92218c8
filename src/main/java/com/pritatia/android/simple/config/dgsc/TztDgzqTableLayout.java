/*
 * Extends the trading table for page types 1063 to 1067, each of which maps to its own list string
 * sent with action 80. The answer is parsed by getInfo, which caps the row count at what the table
 * shows. Buy and subscribe buttons store the stock code from the grid in a shared parameter and
 * switch pages. On pages 1066 and 1067 a subscription shows a notice instead.
 */
package com.pritatia.android.simple.config.dgsc;

import android.app.Activity;
import android.view.View;

import com.pritatia.android.simple.app.Pub;
import com.pritatia.android.simple.app.Rc;
import com.pritatia.android.simple.app.Req;
import com.pritatia.android.simple.base.Button;
import com.pritatia.android.simple.base.CRect;
import com.pritatia.android.simple.tool.TStream;
import com.pritatia.android.simple.tool.TztLog;
import com.pritatia.android.simple.ui.TableTradeCanvas;

public class TztDgzqTableLayout extends TableTradeCanvas {

	public TztDgzqTableLayout(Activity pContext, View pParent, int nPageType,
			CRect pBodyRect) {
		super(pContext, pParent, nPageType, pBodyRect);
	}

	@Override
	public void createReq(boolean IsBg) {

		// The base request is sent first, and the listed page types then send a second request
		// with action 80.
		super.createReq(IsBg);
		Req req = null;
		switch (d.m_nPageType) {
		case 1063:
		case 1064:
		case 1065:
		case 1066:
		case 1067:
			req = new Req(80, 0, this);
			break;
		}
		if (req != null) {
			req.IsBg = IsBg;
			req.sendData();
		}
	}

	@Override
	public byte[] setData(Req req) throws Exception {
		switch (d.m_nPageType) {
		case 1063:
			// Each page type selects its HsString; any other type falls back to the base request
			// body.
			return setDefultStock(req, "DGNewStock");
		case 1064:
			return setDefultStock(req, "DGFUND.0.1.0.");
		case 1065:
			return setDefultStock(req, "DGFUND.0.2.0.");
		case 1066:
			return setDefultStock(req, "DGFUND.0.3.0.");
		case 1067:
			return setDefultStock(req, "DGFUND.0.4.0.");
		}
		return super.setData(req);
	}

	private byte[] setDefultStock(Req req, String strHsString) throws Exception {
		TStream tstream = TStream.GetPacketStream();
		try {
			req.addFunction(tstream);
			// StartPos follows the table's sort position, and MaxCount and Volume both ask for as
			// many rows as the table shows.
			TStream.WriteFieldUTF(tstream, "StartPos", d.m_nSortStartPos + "");
			TStream.WriteFieldUTF(tstream, "MaxCount", ShowSelfCount + "");
			TStream.WriteFieldUTF(tstream, "Volume", ShowSelfCount + "");
			TStream.WriteFieldUTF(tstream, "StockCode", "");
			TStream.WriteFieldUTF(tstream, "DeviceType", "0");
			TStream.WriteFieldUTF(tstream, "HsString", strHsString);
			TStream.WriteFieldUTF(tstream, "Lead", "1");
		} catch (Exception e) {
			// Errors are only logged, and the partly written stream is still returned.
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return tstream.toByteArray();
	}

	@Override
	public synchronized void getData(Req req) throws Exception {
		switch (req.action) {
		case 80:
			getInfo(req);
			// getInfo's result is not checked, so dealAfterGetData runs even after the "no record"
			// message.
			dealAfterGetData(req);
			break;
		default:
			super.getData(req);
		}
	}

	private boolean getInfo(Req req) throws Exception {
		// m_nShowType is forced to 3, so the branch below always runs.
		d.m_nShowType = 3;

		if (d.m_nShowType == 3) {
			d.m_nMaxCount = req.GetInt2013("MaxCount");
			// ErrorNo is read as the answer's row count, and only a positive count parses the
			// grid.
			d.m_nAnsCount = req.GetInt2013("ErrorNo");
			if (d.m_nAnsCount > 0) {
				String tempString = req.GetString2013(true, "Grid");
				if (tempString == null || tempString.equals(""))
					return true;
				d.m_pDwRect = null;
				d.m_pDwRect = req.parseDealInfo(tempString, d.m_nAnsCount);
				if (Rc.cfg.IsPhone == true && req.IsBg == false)
					GetStockFormGrid();
				// The count drops by one after parsing: an ErrorNo of 1 becomes 0 and sets the "no
				// record" message, while 30 becomes 29 and is then capped at ShowSelfCount.
				d.m_nAnsCount--;
				if (d.m_nAnsCount == 0) {
					SetReqErrorMsg("处理成功，查无记录!", 3, req);
					return false;
				}
				if (d.m_nAnsCount > ShowSelfCount) {
					d.m_nAnsCount = ShowSelfCount;
				}
			}
		}
		return true;
	}

	@Override
	public void setTitle() {
		switch (d.m_nPageType) {
		case 1063:
			d.m_sTitle = "多股易";
			break;
		case 1064:
			d.m_sTitle = "热卖基金";
			break;
		case 1065:
			d.m_sTitle = "东证代销";
			break;
		case 1066:
			d.m_sTitle = "基金定投";
			break;
		case 1067:
			d.m_sTitle = "集合产品";
			break;
		}
		super.setTitle();
	}

	@Override
	public void onbtnClicked(Button btn) {
		switch (btn.m_nAcrion) {
		case 1021:
			// Row selection restarts at 0 before the base handler runs.
			stockIndex = 0;
			super.onbtnClicked(btn);
			break;
		case 2103:
			onButtonStockBuy();
			break;
		case 2501:// 认购
			onButtonFundRenGou();
			break;
		default:
			super.onbtnClicked(btn);
			break;
		}
	}

	@Override
	public void onButtonFundShenGou() {
		// A non-empty notice means the product is not sold here, so the dialog replaces the
		// subscription.
		String strMsg = getLiCaiMsg();
		if (!Pub.IsStringEmpty(strMsg)) {
			this.startDialog(941, "提示信息", strMsg, 3);
		} else {
			stockIndex = 0;
			super.onButtonFundShenGou();
		}
	}

	public void onButtonFundRenGou() {// 认购
		String strMsg = getLiCaiMsg();
		if (!Pub.IsStringEmpty(strMsg)) {
			this.startDialog(941, "提示信息", strMsg, 3);
		} else {
			stockIndex = 0;
			// With stockIndex reset to 0, GetStockFormGrid fills m_sStockCode, which the
			// subscription page 2501 reads through PARAM_STOCKCODE.
			GetStockFormGrid();
			Pub.SetParam("PARAM_STOCKCODE", m_sStockCode);
			// 跳转到基金认购页
			ChangePage(2501, true);
		}
	}

	public void onButtonStockBuy() {
		stockIndex = 0;
		GetStockFormGrid();
		Pub.SetParam("PARAM_STOCKCODE", m_sStockCode);
		ChangePage(2103, true);// 跳转到买入页

	}

	private String getLiCaiMsg() {
		// Other page types get an empty string, which callers take as permission to go on.
		String strMsg = "";
		switch (d.m_nPageType) {
		case 1066:
			strMsg = "尊敬的客户，请到您所属的营业网点了解基金定投相关业务。详情请咨询客服热线000000。";
			break;
		case 1067:
			strMsg = "尊敬的客户，请到您所属的营业网点了解集合理财相关业务。详情请咨询客服热线000000。";
			break;
		}
		return strMsg;
	}
}
