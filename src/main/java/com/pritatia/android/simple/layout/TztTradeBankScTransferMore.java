/*
 * Runs one screen for moving money between bank and securities accounts, with d.m_nPageType (2135,
 * 2136, 2138 or 2140) choosing the group of tagged views in use. On construction the page's
 * currency view sends a first query: action 340, or 194 for page 2140. getData parses each reply
 * into the shared pInfoList lookup, and doDealAfterGetData then refills spinners, accounts,
 * amounts and password rows from it. Spinner listeners keep banks, accounts and amounts in step
 * with the chosen currency and bank. Confirming validates the page and shows a summary dialog;
 * confirming that dialog sends action 345, 346 or 344, whose packet setData builds from view texts
 * and pInfoList.
 */
package com.pritatia.android.simple.layout;

import android.app.Activity;
import android.text.InputType;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.pritatia.android.simple.app.Pub;
import com.pritatia.android.simple.app.Rc;
import com.pritatia.android.simple.app.Req;
import com.pritatia.android.simple.base.Button;
import com.pritatia.android.simple.base.CRect;
import com.pritatia.android.simple.base.LayoutBase;
import com.pritatia.android.simple.tool.TStream;

/**
 * Overrides the LayoutBase request hooks setData, doDealAfterGetData and setTitle. Views are found
 * by string tag through findViewWithTag, so a tag that is absent from the current page turns its
 * DoThingWithViewTag call into a no-op.
 */
public class TztTradeBankScTransferMore extends LayoutBase {
	/**
	 * Tag of the view that last asked for a query. createReq maps it to an action code, and
	 * doDealAfterGetData resets it to empty after a 340 or 194 reply. Any other value, including
	 * the empty start value, makes createReq send nothing.
	 */
	private String m_sReqTypeWithViewTag = "";
	/**
	 * Created only when Rc.cfg.IsPhone is false; otherwise it stays null, and onInit adds it only
	 * if it is non-null.
	 */
	private TextView m_TopLabelTextView;
	/**
	 * Lookup tables filled from query replies, keyed by currency name, by bank name, or by the two
	 * joined with no separator (currency "C" and bank "B" give key "CB"). It is null until the
	 * first reply parses. A 340 reply replaces it with a fresh instance, while a 194 reply adds to
	 * the existing one. DoThingWithViewTag checks it for null; the listeners and packet builders
	 * read it directly and rely on a reply having filled it.
	 */
	private TztDealBankSAndScMoney pInfoList;
	/** 币种下拉被改变事件 */
	private AdapterView.OnItemSelectedListener mItemSelListenerCurrency = new AdapterView.OnItemSelectedListener() {
		// Fires when a currency spinner changes and rebuilds every bank spinner tag against the
		// new currency, trade_zj2zj_zhuanrubank included. Only spinners present on this page
		// react, and each rebuilt one gets its own bank listener, so the change cascades into
		// accounts and amounts.
		public void onItemSelected(AdapterView<?> adapterView, View view, int nPosition, long id) {
			if (adapterView != null) {

				DoThingWithViewTag(findViewWithTag("trade_bank2scmore_banktype"), 2, "");
				DoThingWithViewTag(findViewWithTag("trade_sc2bankmore_banktype"), 2, "");
				DoThingWithViewTag(findViewWithTag("trade_bankbalance_banktype"), 2, "");
				DoThingWithViewTag(findViewWithTag("trade_zj2zj_banktype"), 2, "");
				DoThingWithViewTag(findViewWithTag("trade_zj2zj_zhuanrubank"), 2, "");
			}
		}

		public void onNothingSelected(AdapterView<?> parent) {
			return;
		}
	};
	/** 银行下拉被改变事件 */
	private AdapterView.OnItemSelectedListener mItemSelListenerBank = new AdapterView.OnItemSelectedListener() {
		// Fires when a bank spinner changes. Fund account and amount fields are refreshed with
		// lookups keyed by getCurrencyName() + getBankName(), which now reflect the new selection.
		public void onItemSelected(AdapterView<?> adapterView, View view, int nPosition, long id) {
			if (adapterView != null) {
				DoThingWithViewTag(findViewWithTag("trade_bank2scmore_zjaccount"), 2,
						pInfoList.getFundAccount(getCurrencyName() + getBankName()));
				DoThingWithViewTag(findViewWithTag("trade_sc2bankmore_zjaccount"), 2,
						pInfoList.getFundAccount(getCurrencyName() + getBankName()));
				DoThingWithViewTag(findViewWithTag("trade_bankbalance_zjaccount"), 2,
						pInfoList.getFundAccount(getCurrencyName() + getBankName()));

				DoThingWithViewTag(findViewWithTag("trade_bank2scmore_kequjine"), 2,
						pInfoList.getCurrencyBankToBankVolume(getCurrencyName() + getBankName()));
				DoThingWithViewTag(findViewWithTag("trade_sc2bankmore_kequjine"), 2,
						pInfoList.getCurrencyBankToBankVolume(getCurrencyName() + getBankName()));
				DoThingWithViewTag(findViewWithTag("trade_bankbalance_kequjine"), 2,
						pInfoList.getCurrencyBankToBankVolume(getCurrencyName() + getBankName()));

				// nDoType -1 on the password tags recomputes whether the rows with ids 5000 and
				// 6000 show for the new currency and bank key.
				DoThingWithViewTag(findViewWithTag("trade_bank2scmore_bankpwd"), -1, "");
				DoThingWithViewTag(findViewWithTag("trade_sc2bankmore_bankpwd"), -1, "");
				DoThingWithViewTag(findViewWithTag("trade_bankbalance_bankpwd"), -1, "");

				DoThingWithViewTag(findViewWithTag("trade_bank2scmore_zjpwd"), -1, "");
				DoThingWithViewTag(findViewWithTag("trade_sc2bankmore_zjpwd"), -1, "");
				DoThingWithViewTag(findViewWithTag("trade_bankbalance_zjpwd"), -1, "");

				DoThingWithViewTag(findViewWithTag("trade_zj2zj_kequjine"), 2,
						pInfoList.getCurrencyBankToBankVolume(getCurrencyName() + getBankName()));
				// No value is passed here because this tag's branch always looks the account up
				// from pInfoList itself.
				DoThingWithViewTag(findViewWithTag("trade_zj2zj_banktofundaccount"), 2, "");
			}
		}

		public void onNothingSelected(AdapterView<?> parent) {
			return;
		}
	};
	// 转入银行被改变事件
	private AdapterView.OnItemSelectedListener mItemSelListenerBankZhuanRu = new AdapterView.OnItemSelectedListener() {
		// Fires when the trade_zj2zj_zhuanrubank spinner changes. trade_zj2zj_zhuanrufundaccount
		// is re-read with key getCurrencyName() + getBankZhuanRuName(), so it follows this spinner
		// rather than trade_zj2zj_banktype.
		public void onItemSelected(AdapterView<?> adapterView, View view, int nPosition, long id) {
			if (adapterView != null) {
				DoThingWithViewTag(findViewWithTag("trade_zj2zj_zhuanrufundaccount"), 2, "");
			}
		}

		public void onNothingSelected(AdapterView<?> parent) {
			return;
		}
	};

	/**
	 * d.m_nPageType must be set before setTitle and onInit, because both switch on it to pick the
	 * title and the views. onInit is also what sends the page's first query.
	 */
	public TztTradeBankScTransferMore(Activity pActivity, View pParentView, int nPageType, CRect r) {
		super(pActivity, pParentView, r, nPageType, true);
		// 设置对齐方式
		setGravity(Gravity.LEFT);
		d.m_nPageType = nPageType;
		setTitle();
		onInit();
	}

	/*
	 * 创建请求数据
	 */
	public void createReq(boolean IsBg) {
		// Returns at once while m_bHaveSending is set, so no second query starts from here until
		// the flag is lowered. The onSendData methods set the flag too, but they send without
		// checking it.
		if (m_bHaveSending)
			return;
		m_bHaveSending = true;
		Req req = null;
		// All three currency tags ask for action 340. The sc2bankmore amount tag and the zj2zj
		// currency tag ask for 194. Any other tag leaves req null.
		if (m_sReqTypeWithViewTag.equals("trade_bank2scmore_currencytype")) {
			// 查询银行证券转账信息
			req = new Req(340, 1, this);
		} else if (m_sReqTypeWithViewTag.equals("trade_sc2bankmore_currencytype")) {
			// 查询银行证券转账信息
			req = new Req(340, 1, this);
		} else if (m_sReqTypeWithViewTag.equals("trade_bankbalance_currencytype")) {
			// 查询银行证券转账信息
			req = new Req(340, 1, this);
		} else if (m_sReqTypeWithViewTag.equals("trade_sc2bankmore_kequjine")) {
			// 查询可用金额
			req = new Req(194, 1, this);
		} else if (m_sReqTypeWithViewTag.equals("trade_zj2zj_currencytype")) {
			// 查询可用金额
			req = new Req(194, 1, this);
		}
		if (req != null) {
			// IsBg comes from the caller; every createReq call in this class passes false.
			req.IsBg = IsBg;
			req.sendData();
		}
	}

	/*
	 * 处理接收数据
	 */
	synchronized public void getData(final Req req) throws Exception {
		// A non-empty errorMsg shows dialog 938 with that text and skips parsing. The method is
		// synchronized, so two getData calls never run at once on this instance.
		if (!Pub.IsStringEmpty(req.errorMsg)) {
			startDialog(938, "", req.errorMsg, 3);
		} else {
			// Only actions 340 and 194 carry data parsed here; replies to 344, 345 and 346 go
			// straight to the after-data handling below.
			switch (req.action) {
			case 340:
				getBackTransferSecuritSearch(req);
				break;
			case 194: {
				getSearchAvailableMoney(req);
				break;
			}
			}
		}
		// Runs after both the error path and the data path. initData failures are only printed, so
		// they cannot stop the repaint that follows.
		dealAfterGetData(req);
		try {
			initData();
		} catch (Exception e) {
			System.out.println("initData Error");
			e.printStackTrace();
		}
		repaint();
	}

	/*
	 * 处理银行证券转账查询返回的数据
	 */
	public boolean getBackTransferSecuritSearch(final Req req) throws Exception {
		// A missing Grid returns false and leaves pInfoList as it was.
		String pValue = req.GetString2013(true, "Grid");
		if (pValue == null) {
			return false;
		}
		// nRows is Req.CharCount(pValue, 10) minus one, and parseDealInfo is asked for nRows + 1
		// rows: if CharCount gives 4, nRows is 3 and 4 rows are requested. The loop below starts
		// at row 1, so row 0 never enters pInfoList.
		int nRows = Req.CharCount(pValue, 10) - 1;
		String[][] pDwRect = req.parseDealInfo(pValue, nRows + 1);
		// Column positions come from the reply. Each defaults to -1 except usableindex, which
		// defaults to 0, so a reply without that name still passes the check below.
		final int CurrencyIndex = req.GetIndex2013("currencyindex", -1);
		final int CurrencyCodeIndex = req.GetIndex2013("currencycodeindex", -1);
		final int BankIndex = req.GetIndex2013("bankindex", -1);
		final int BankNameIndex = req.GetIndex2013("banknameindex", -1);
		final int FundAccountIndex = req.GetIndex2013("fundaccountindex", -1);
		final int UsableIndex = req.GetIndex2013("usableindex", 0);
		final int PasswordIdentifyIndex = req.GetIndex2013("passwordidentifyindex", -1);
		// If any required column is missing, the method returns false before pInfoList is touched;
		// the password flag column alone is optional.
		if (CurrencyIndex < 0 || CurrencyCodeIndex < 0 || BankIndex < 0 || BankNameIndex < 0 || FundAccountIndex < 0
				|| UsableIndex < 0)
			return false;
		// This is a fresh instance, so volumes merged in by an earlier 194 reply are dropped along
		// with everything else.
		pInfoList = new TztDealBankSAndScMoney();
		int count = 0;
		for (int i = 1; i < pDwRect.length; i++) {
			String[] strData = pDwRect[i];
			if (strData == null || strData.length <= 0) {
				continue;
			}
			count = strData.length;
			// A row too short for any required column is skipped whole; for example, a 4-field row
			// is skipped when FundAccountIndex is 5.
			if (CurrencyIndex >= count || CurrencyCodeIndex >= count || BankIndex >= count || BankNameIndex >= count
					|| FundAccountIndex >= count || UsableIndex >= count) {
				continue;
			}
			// These calls record currency names with their codes, bank names with their codes, and
			// which banks belong to each currency; the spinners are filled from these lists.
			pInfoList.AddCurrency(strData[CurrencyIndex], strData[CurrencyCodeIndex]);
			pInfoList.AddBankInfo(strData[BankNameIndex], strData[BankIndex]);
			pInfoList.AddCurrencyToBank(strData[CurrencyIndex], strData[BankNameIndex]);
			// The account key is the currency name followed directly by the bank name, matching
			// the key the listeners and DoThingWithViewTag build.
			pInfoList.AddCurrencyBankToFundAccount(strData[CurrencyIndex] + strData[BankNameIndex],
					strData[FundAccountIndex]);
			// The password flag is stored only when its column exists and fits this row.
			// DoThingWithViewTag later passes the same key to IsShowPwd.
			if (PasswordIdentifyIndex >= 0 && PasswordIdentifyIndex < count) {
				pInfoList.AddCurrencyBankToPwdFlag(strData[CurrencyIndex] + strData[BankNameIndex],
						strData[PasswordIdentifyIndex]);
			}
		}
		return true;
	}

	/*
	 * 处理查询可转金额返回的数据
	 */
	public boolean getSearchAvailableMoney(final Req req) throws Exception {
		req.GetInt2013("MaxCount");
		String pValue = req.GetString2013(true, "Grid");
		// An absent or empty Grid counts as success and leaves pInfoList untouched.
		if (null == pValue || pValue.length() <= 0) {
			return true;
		}
		int nRows = Req.CharCount(pValue, 10) - 1;
		String[][] pDwRect = req.parseDealInfo(pValue, nRows + 1);
		// The usable column is looked up as availableindex, except on page 2140, where UsableIndex
		// is used instead; either one defaults to -1.
		int UsableIndex = req.GetIndex2013("availableindex", -1);
		if (d.m_nPageType == 2140) {
			UsableIndex = req.GetIndex2013("UsableIndex", -1);
		}
		final int FundAccountIndex = req.GetIndex2013("fundaccountindex", -1);
		final int BankNameIndex = req.GetIndex2013("banknameindex", -1);
		final int CurrencyIndex = req.GetIndex2013("currencyindex", -1);
		final int CurrencyCodeIndex = req.GetIndex2013("currencycodeindex", -1);
		// A grid of exactly two rows whose first row has one field is shown as a dialog joining
		// the two first fields with a comma; rows ["a"] and ["b"] give "a,b". Parsing then
		// continues.
		if (pDwRect != null && pDwRect.length == 2 && pDwRect[0].length == 1) {
			startDialog(941, "", pDwRect[0][0] + "," + pDwRect[1][0], 3);
		}
		// Unlike the 340 parser, UsableIndex has no fallback of 0 here, so all five columns must
		// be named in the reply.
		if (UsableIndex < 0 || BankNameIndex < 0 || CurrencyIndex < 0 || FundAccountIndex < 0 || CurrencyCodeIndex < 0)
			return false;
		int count = 0;
		// A new instance is created only if no 340 reply has built one yet. Otherwise rows are
		// added to the existing tables under the same currency+bank keys.
		if (pInfoList == null) {
			pInfoList = new TztDealBankSAndScMoney();
		}
		for (int i = 1; i < pDwRect.length; i++) {
			String[] strData = pDwRect[i];
			if (strData == null || strData.length <= 0) {
				continue;
			}
			count = strData.length;
			if (UsableIndex >= count || FundAccountIndex >= count || BankNameIndex >= count || CurrencyIndex >= count
					|| CurrencyCodeIndex >= count) {
				continue;
			}
			// For example, currency C, bank B and usable 500 store "500" under "CB", which the
			// amount fields then show.
			pInfoList.AddCurrencyBankToBankVolume(strData[CurrencyIndex] + strData[BankNameIndex], strData[UsableIndex]);
			pInfoList.AddCurrency(strData[CurrencyIndex], strData[CurrencyCodeIndex]);
			// Banks are registered here with the fixed code "123" rather than a value taken from a
			// column.
			pInfoList.AddBankInfo(strData[BankNameIndex], "123");
			pInfoList.AddCurrencyToBank(strData[CurrencyIndex], strData[BankNameIndex]);
			pInfoList.AddCurrencyBankToFundAccount(strData[CurrencyIndex] + strData[BankNameIndex],
					strData[FundAccountIndex]);
		}
		return true;
	}

	/*
	 * 错误返回
	 */
	@Override
	public void SetReqErrorMsg(String MsgTitle, int Dialogid, Req req) {
		super.SetReqErrorMsg(MsgTitle, Dialogid, req);
	}

	/**
	 * Builds the outgoing packet for each action this screen sends; any action not listed yields
	 * null.
	 */
	@Override
	public byte[] setData(final Req req) throws Exception {
		switch (req.action) {
		case 194: {
			return setSearchAvailableMoney(req);
		}
		case 340: {
			return setMultBackTransferSecuritSearch(req);
		}
		case 344: {
			return setMultMoneyAllocate(req);
		}
		case 345: {
			return setMultBackTransferSecurit(req);
		}
		case 346: {
			return setBankBalance(req);
		}
		}
		return null;
	}

	/*
	 * 查询银行证券转账，与一般请求处理相同
	 */
	private byte[] setMultBackTransferSecuritSearch(final Req req) throws Exception {
		// Writes the request's function header, then the value of Rc.curAccount.account. An
		// exception while writing is logged, and whatever was written so far is still returned.
		TStream st = TStream.GetPacketStream();
		try {
			req.addFunction(st);
			TStream.WriteFieldUTF(st, "account", Rc.curAccount.account);
		} catch (Exception e) {
			Log.e("error", Log.getStackTraceString(e));
		}
		return st.toByteArray();
	}

	/*
	 * 证券资金调拨，与一般请求处理相同
	 */
	private byte[] setMultMoneyAllocate(final Req req) throws Exception {
		// BankVolume comes from trade_zj2zj_transfermoney. With Rc.m_bProtocol2013 each value is
		// its own field. Otherwise the values are packed into one HsString of CRLF-led key=value
		// lines; accounts 11 and 22 with money type 0 give
		// "\r\nOUTFUNDACCOUNT=11\r\nINFUNDACCOUNT=22\r\nMONEYTYPE=0\r\n".
		TStream st = TStream.GetPacketStream();
		try {
			req.addFunction(st);
			TStream.WriteFieldUTF(st, "BankVolume",
					TztDealSysView.getText(this, "trade_zj2zj_transfermoney"));
			if (Rc.m_bProtocol2013) {
				TStream.WriteFieldUTF(st, "OUTFUNDACCOUNT",
						TztDealSysView.getText(this, "trade_zj2zj_banktofundaccount"));
				TStream.WriteFieldUTF(st, "INFUNDACCOUNT",
						TztDealSysView.getText(this, "trade_zj2zj_zhuanrufundaccount"));
				// MONEYTYPE is the code pInfoList stored for the selected currency name, not the
				// name shown in the spinner.
				TStream.WriteFieldUTF(st, "MONEYTYPE", pInfoList.getCurrencyCode(getCurrencyName()));
			} else {
				final String boundary = "\r\n";
				String str = boundary + "OUTFUNDACCOUNT="
						+ TztDealSysView.getText(this, "trade_zj2zj_banktofundaccount") + boundary + "INFUNDACCOUNT="
						+ TztDealSysView.getText(this, "trade_zj2zj_zhuanrufundaccount")
						+ boundary + "MONEYTYPE=" + pInfoList.getCurrencyCode(getCurrencyName()) + boundary;
				TStream.WriteFieldUTF(st, "HsString", str);
			}
		} catch (Exception e) {
			Log.e("error", Log.getStackTraceString(e));
		}
		return st.toByteArray();
	}

	/*
	 * 证券银行转账，与一般请求处理相同
	 */
	private byte[] setMultBackTransferSecurit(final Req req) throws Exception {
		// If the page type is neither 2135 nor 2136, these empty defaults are sent unchanged.
		String pBankIndent = "";
		String pBankPassword = "";
		String pFetchPassword = "";
		String pBankDirection = "";
		String pBankVolume = "";
		String pFundAccount = "";
		String pMoneyType = "";
		// Each direction reads its own tag group, and both are sent as action 345. Only
		// BankDirection tells them apart: "0" for 2135 and "1" for 2136.
		switch (d.m_nPageType) {
		case 2135: {
			pBankIndent = pInfoList.getBankCode(getBankName());
			pBankPassword = TztDealSysView.getText(this, "trade_bank2scmore_bankpwd");
			pFetchPassword = TztDealSysView.getText(this, "trade_bank2scmore_zjpwd");
			pBankDirection = "0";
			pBankVolume = TztDealSysView.getText(this, "trade_bank2scmore_transfermoney");
			pFundAccount = pInfoList.getFundAccount(getCurrencyName() + getBankName());
			pMoneyType = pInfoList.getCurrencyCode(getCurrencyName());
			break;
		}
		case 2136: {
			pBankIndent = pInfoList.getBankCode(getBankName());
			pBankPassword = TztDealSysView.getText(this, "trade_sc2bankmore_bankpwd");
			pFetchPassword = TztDealSysView.getText(this, "trade_sc2bankmore_zjpwd");
			pBankDirection = "1";
			pBankVolume = TztDealSysView.getText(this, "trade_sc2bankmore_transfermoney");
			pFundAccount = pInfoList.getFundAccount(getCurrencyName() + getBankName());
			pMoneyType = pInfoList.getCurrencyCode(getCurrencyName());
			break;
		}
		}
		TStream st = TStream.GetPacketStream();
		try {
			req.addFunction(st);
			TStream.WriteFieldUTF(st, "BankIndent", pBankIndent);
			TStream.WriteFieldUTF(st, "BankPassword", pBankPassword);
			TStream.WriteFieldUTF(st, "FetchPassword", pFetchPassword);
			TStream.WriteFieldUTF(st, "BankDirection", pBankDirection);
			TStream.WriteFieldUTF(st, "BankVolume", pBankVolume);
			// Same protocol split as setMultMoneyAllocate: FUNDACCOUNT and MONEYTYPE go either as
			// separate fields or packed into HsString.
			if (Rc.m_bProtocol2013) {
				TStream.WriteFieldUTF(st, "FUNDACCOUNT", pFundAccount);
				TStream.WriteFieldUTF(st, "MONEYTYPE", pMoneyType);
			} else {
				final String boundary = "\r\n";
				String str = boundary + "FUNDACCOUNT" + "=" + pFundAccount + boundary + "MONEYTYPE" + "="
						+ pMoneyType + boundary;
				TStream.WriteFieldUTF(st, "HsString", str);
			}

		} catch (Exception e) {
			Log.e("error", Log.getStackTraceString(e));
		}
		return st.toByteArray();
	}
	/*
	 * 银行余额，与一般请求处理相同
	 */
	private byte[] setBankBalance(final Req req) throws Exception {
		// Sends the bank code, both passwords, and the fund account and money type looked up for
		// the selected currency and bank.
		TStream st = TStream.GetPacketStream();
		try {
			req.addFunction(st);
			TStream.WriteFieldUTF(st, "account", Rc.curAccount.account);
			TStream.WriteFieldUTF(st, "BankIndent", pInfoList.getBankCode(getBankName()));
			TStream.WriteFieldUTF(st, "BankPassword",
					TztDealSysView.getText(TztTradeBankScTransferMore.this, "trade_bankbalance_bankpwd"));
			TStream.WriteFieldUTF(st, "FetchPassword",
					TztDealSysView.getText(TztTradeBankScTransferMore.this, "trade_bankbalance_zjpwd"));
			if (Rc.m_bProtocol2013) {
				TStream.WriteFieldUTF(st, "FUNDACCOUNT", pInfoList.getFundAccount(getCurrencyName() + getBankName()));
				TStream.WriteFieldUTF(st, "MONEYTYPE", pInfoList.getCurrencyCode(getCurrencyName()));
			} else {
				// The packed HsString form carries one extra fixed line after MONEYTYPE that the
				// 2013 field form does not send.
				final String boundary = "\r\n";
				String str = boundary + "FUNDACCOUNT" + "="
						+ pInfoList.getFundAccount(getCurrencyName() + getBankName()) + boundary + "MONEYTYPE"
						+ "=" + pInfoList.getCurrencyCode(getCurrencyName()) + boundary + "4242575354" + boundary;
				TStream.WriteFieldUTF(st, "HsString", str);
			}
		} catch (Exception e) {
			Log.e("error", Log.getStackTraceString(e));
		}
		return st.toByteArray();
	}

	/*
	 * 查询可转金额的请求数据
	 */
	private byte[] setSearchAvailableMoney(final Req req) throws Exception {
		// Writes StartPos "0" and MaxCount "100" as fixed strings after the function header.
		TStream st = TStream.GetPacketStream();
		try {
			req.addFunction(st);
			TStream.WriteFieldUTF(st, "StartPos", "0");
			TStream.WriteFieldUTF(st, "MaxCount", "100");
		} catch (Exception e) {
			Log.e("error", Log.getStackTraceString(e));
		}
		return st.toByteArray();
	}

	/*
	 * 处理完请求数据之后的动作
	 */
	@Override
	public void doDealAfterGetData(int action) {
		// Reacts to a finished request by its action code. Clearing m_sReqTypeWithViewTag means a
		// later createReq sends only after a new tag is set.
		if (action == 340) {
			m_sReqTypeWithViewTag = "";
			// Order matters here. Each currency spinner is refilled and set to item 0 before its
			// bank spinner, because the bank list, account and amount lookups all read
			// getCurrencyName(). Only the group whose tags exist on this page reacts.
			DoThingWithViewTag(findViewWithTag("trade_bank2scmore_currencytype"), 2, "");
			DoThingWithViewTag(findViewWithTag("trade_bank2scmore_banktype"), 2, "");
			DoThingWithViewTag(findViewWithTag("trade_bank2scmore_zjaccount"), 2, "");
			DoThingWithViewTag(findViewWithTag("trade_bank2scmore_kequjine"), 2, "");
			// nDoType -1 on the password tags makes the rows with ids 5000 and 6000 visible or
			// gone, based on the first currency and bank.
			DoThingWithViewTag(findViewWithTag("trade_bank2scmore_bankpwd"), -1, "");
			DoThingWithViewTag(findViewWithTag("trade_bank2scmore_zjpwd"), -1, "");

			DoThingWithViewTag(findViewWithTag("trade_sc2bankmore_currencytype"), 2, "");
			DoThingWithViewTag(findViewWithTag("trade_sc2bankmore_banktype"), 2, "");
			DoThingWithViewTag(findViewWithTag("trade_sc2bankmore_zjaccount"), 2, "");
			DoThingWithViewTag(findViewWithTag("trade_sc2bankmore_kequjine"), 2, "");
			DoThingWithViewTag(findViewWithTag("trade_sc2bankmore_bankpwd"), -1, "");
			DoThingWithViewTag(findViewWithTag("trade_sc2bankmore_zjpwd"), -1, "");

			DoThingWithViewTag(findViewWithTag("trade_bankbalance_currencytype"), 2, "");
			DoThingWithViewTag(findViewWithTag("trade_bankbalance_banktype"), 2, "");
			DoThingWithViewTag(findViewWithTag("trade_bankbalance_zjaccount"), 2, "");
			DoThingWithViewTag(findViewWithTag("trade_bankbalance_kequjine"), 2, "");
			DoThingWithViewTag(findViewWithTag("trade_bankbalance_bankpwd"), -1, "");
			DoThingWithViewTag(findViewWithTag("trade_bankbalance_zjpwd"), -1, "");

			// On 2136 and 2140, nDoType -1 on trade_sc2bankmore_kequjine asks createReq for a 194
			// query, so the amount arrives in a second round. The bank2scmore and bankbalance
			// amount tags hide view 3000 instead.
			switch (d.m_nPageType) {
			case 2136:
			case 2140:
				DoThingWithViewTag(findViewWithTag("trade_bank2scmore_kequjine"), -1, "");
				DoThingWithViewTag(findViewWithTag("trade_sc2bankmore_kequjine"), -1, "");
				DoThingWithViewTag(findViewWithTag("trade_bankbalance_kequjine"), -1, "");
				break;
			default:
				break;
			}
		} else if (action == 194) {
			m_sReqTypeWithViewTag = "";
			// On 2140 the 194 reply is the only data source, so the whole zj2zj group is rebuilt
			// from it; the other pages only refresh their amount fields.
			if (d.m_nPageType == 2140) {
				DoThingWithViewTag(findViewWithTag("trade_zj2zj_currencytype"), 2, "");
				DoThingWithViewTag(findViewWithTag("trade_zj2zj_banktype"), 2, "");
				DoThingWithViewTag(findViewWithTag("trade_zj2zj_zhuanrubank"), 2, "");
				DoThingWithViewTag(findViewWithTag("trade_zj2zj_kequjine"), 2, "");
				DoThingWithViewTag(findViewWithTag("trade_zj2zj_zhuanrufundaccount"), 2, "");
				DoThingWithViewTag(findViewWithTag("trade_zj2zj_banktofundaccount"), 2, "");
			} else {
				DoThingWithViewTag(findViewWithTag("trade_bank2scmore_kequjine"), 2, "");
				DoThingWithViewTag(findViewWithTag("trade_sc2bankmore_kequjine"), 2, "");
				DoThingWithViewTag(findViewWithTag("trade_bankbalance_kequjine"), 2, "");
			}
		} else if (action == 345 || action == 344 || action == 346) {
			// 对画面所有的内容进行清空
			TztDealSysView.setText(this, "trade_bank2scmore_transfermoney", "");
			TztDealSysView.setText(this, "trade_bank2scmore_bankpwd", "");
			TztDealSysView.setText(this, "trade_bank2scmore_zjpwd", "");
			TztDealSysView.setText(this, "trade_sc2bankmore_transfermoney", "");
			TztDealSysView.setText(this, "trade_sc2bankmore_bankpwd", "");
			TztDealSysView.setText(this, "trade_sc2bankmore_zjpwd", "");
			TztDealSysView.setText(this, "trade_bankbalance_transfermoney", "");
			TztDealSysView.setText(this, "trade_bankbalance_bankpwd", "");
			TztDealSysView.setText(this, "trade_bankbalance_zjpwd", "");
			TztDealSysView.setText(this, "trade_zj2zj_transfermoney", "");
		}
	}

	/*
	 * 画面的初始化处理
	 */
	public void onInit() {
		// removeAllViews runs first, so a repeated call rebuilds from nothing.
		// setDoSomeThingWithPageType must come after OnInitView because it finds the newly built
		// views by tag.
		removeAllViews();
		if (!Rc.cfg.IsPhone)
			m_TopLabelTextView = newTopTextView(d.m_sTitle);
		if (m_TopLabelTextView != null)
			addView(m_TopLabelTextView);
		TztDealSysView.OnInitView(this, "", d.m_nPageType, record);
		setToolBar();
		setDoSomeThingWithPageType();
	}

	/*
	 * 根据业务类型做相关处理
	 */
	private void setDoSomeThingWithPageType() {
		// nDoType 1 on a currency tag sends the page's first query, and nDoType 3 turns password
		// fields into masked text input. A page type outside these four does nothing here.
		switch (d.m_nPageType) {
		case 2135: {// 银转证
			// On 2135 this hides view 3000 through the bank2scmore amount branch.
			DoThingWithViewTag(findViewWithTag("trade_bank2scmore_kequjine"), -1, "");
			DoThingWithViewTag(findViewWithTag("trade_bank2scmore_currencytype"), 1, "");// 选择币种
			DoThingWithViewTag(findViewWithTag("trade_bank2scmore_bankpwd"), 3, "");// 密码输入
			DoThingWithViewTag(findViewWithTag("trade_bank2scmore_zjpwd"), 3, "");// 密码输入
			break;
		}
		case 2136: {
			DoThingWithViewTag(findViewWithTag("trade_sc2bankmore_currencytype"), 1, "");// 选择币种
			DoThingWithViewTag(findViewWithTag("trade_sc2bankmore_bankpwd"), 3, "");// 密码输入
			DoThingWithViewTag(findViewWithTag("trade_sc2bankmore_zjpwd"), 3, "");// 密码输入
			break;
		}
		case 2138: {
			DoThingWithViewTag(findViewWithTag("trade_bankbalance_currencytype"), 1, "");
			// On 2138 these hide views 3000 and 4000 through the bankbalance amount and
			// transfermoney branches.
			DoThingWithViewTag(findViewWithTag("trade_bankbalance_kequjine"), -1, "");
			DoThingWithViewTag(findViewWithTag("trade_bankbalance_transfermoney"), -1, "");
			DoThingWithViewTag(findViewWithTag("trade_bankbalance_bankpwd"), 3, "");
			DoThingWithViewTag(findViewWithTag("trade_bankbalance_zjpwd"), 3, "");
			break;
		}
		case 2140: {
			DoThingWithViewTag(findViewWithTag("trade_zj2zj_currencytype"), 1, "");
			// On 2140 these hide views 7000 and 8000; no input type is changed on this page.
			DoThingWithViewTag(findViewWithTag("trade_zj2zj_bankpwd"), -1, "");// 隐藏
			DoThingWithViewTag(findViewWithTag("trade_zj2zj_zjpwd"), -1, "");// 隐藏
			break;
		}
		}
	}

	/*
	 * 获取当前界面的所选择的币种 return 币种名称
	 */
	public String getCurrencyName() {
		// Tries the currency tags in the order bank2scmore, sc2bankmore, bankbalance, zj2zj and
		// returns the first non-empty text; if all are empty, the zj2zj text is returned as it is.
		// The result forms the first half of every pInfoList key.
		String pName = TztDealSysView.getText(this, "trade_bank2scmore_currencytype");
		if (Pub.IsStringEmpty(pName)) {
			pName = TztDealSysView.getText(this, "trade_sc2bankmore_currencytype");
			if (Pub.IsStringEmpty(pName)) {
				pName = TztDealSysView.getText(this, "trade_bankbalance_currencytype");
				if (Pub.IsStringEmpty(pName)) {
					pName = TztDealSysView.getText(this, "trade_zj2zj_currencytype");
				}
			}
		}
		return pName;
	}

	/*
	 * 获取当前界面的所选择的银行 return 银行名称
	 */
	public String getBankName() {
		// Same fallback order as getCurrencyName, applied to the bank tags; the result forms the
		// second half of the pInfoList keys.
		String pName = TztDealSysView.getText(this, "trade_bank2scmore_banktype");
		if (Pub.IsStringEmpty(pName)) {
			pName = TztDealSysView.getText(this, "trade_sc2bankmore_banktype");
			if (Pub.IsStringEmpty(pName)) {
				pName = TztDealSysView.getText(this, "trade_bankbalance_banktype");
				if (Pub.IsStringEmpty(pName)) {
					pName = TztDealSysView.getText(this, "trade_zj2zj_banktype");
				}
			}
		}
		return pName;
	}

	/*
	 * 获取当前界面的所选择的转入银行 return 银行名称
	 */
	public String getBankZhuanRuName() {
		// Reads only trade_zj2zj_zhuanrubank, with no fallback to the other bank tags.
		return TztDealSysView.getText(this, "trade_zj2zj_zhuanrubank");
	}

	/*
	 * 根据业务标识设置标题
	 */
	@Override
	public void setTitle() {
		// Sets d.m_sTitle for the four known page types; any other type keeps whatever title d
		// already holds, and setSelfTitle shows it.
		switch (d.m_nPageType) {
		case 2135: {
			d.m_sTitle = "银转证";
			break;
		}
		case 2136: {
			d.m_sTitle = "证转银";
			break;
		}
		case 2138: {
			d.m_sTitle = "银行余额";
			break;
		}
		case 2140: {
			d.m_sTitle = "资金调拨";
			break;
		}
		}
		setSelfTitle();
	}

	/*
	 * 设置标题
	 */
	public void setSelfTitle() {
		// Passes d.m_sTitle with two empty strings to the base setTitle overload.
		setTitle(d.m_sTitle, "", "");
	}

	/*
	 * 对界面的组件根据组件的标签值进行相关的业务处理
	 * nDoType: -1 显示/隐藏, 1 点击/请求, 2 初始化显示, 3 设为密码输入
	 */
	private void DoThingWithViewTag(View v, int nDoType, String setValue) {
		// Reads the view's own tag, so a null view or a view without a tag returns at once, and
		// each branch ignores the nDoType values it does not handle. For value fields, nDoType 2
		// with an empty setValue and a non-null pInfoList writes the lookup for getCurrencyName()
		// + getBankName(); otherwise setValue is written as given.
		if (null == v) {
			return;
		}
		String pViewTag = (String) v.getTag();
		if (Pub.IsStringEmpty(pViewTag)) {
			return;
		}
		if (pViewTag.equals("trade_bank2scmore_zjaccount")) {// 银转证当前资金账号
			if (nDoType == 2) {
				TztDealSysView.setText(this, pViewTag,
						(Pub.IsStringEmpty(setValue) && pInfoList != null) ? (pInfoList
								.getFundAccount(getCurrencyName() + getBankName()))
								: setValue);
			}
		} else if (pViewTag.equals("trade_bank2scmore_kequjine")) {// 银转证可转金额初始化
			// nDoType -1 only hides view 3000, if it exists; unlike the sc2bankmore amount tag, it
			// sends no query.
			if (nDoType == -1) {
				View mView = findViewById(3000);
				if (mView != null) {
					mView.setVisibility(View.GONE);
				}
			}
			if (nDoType == 2) {
				TztDealSysView.setText(this, pViewTag,
						(Pub.IsStringEmpty(setValue) && pInfoList != null) ? (pInfoList
								.getCurrencyBankToBankVolume(getCurrencyName() + getBankName()))
								: setValue);
			}
		} else if (pViewTag.equals("trade_sc2bankmore_zjaccount")) {// 证转银当前资金账号
			if (nDoType == 2) {
				TztDealSysView.setText(this, pViewTag,
						(Pub.IsStringEmpty(setValue) && pInfoList != null) ? (pInfoList
								.getFundAccount(getCurrencyName() + getBankName()))
								: setValue);
			}
		} else if (pViewTag.equals("trade_sc2bankmore_kequjine")) {// 证转银当前可转金额
			// Here nDoType -1 starts a 194 query through createReq instead of hiding anything.
			if (nDoType == -1) {
				m_sReqTypeWithViewTag = pViewTag;
				createReq(false);
			} else if (nDoType == 2) {
				TztDealSysView.setText(this, pViewTag,
						(Pub.IsStringEmpty(setValue) && pInfoList != null) ? (pInfoList
								.getCurrencyBankToBankVolume(getCurrencyName() + getBankName()))
								: setValue);
			}
		} else if (pViewTag.equals("trade_bank2scmore_bankpwd")) {// 根据银行类型是否需要显示银行密码
			// With an empty setValue and pInfoList present, IsShowPwd decides from the stored flag
			// for the current key with code "3". With any other setValue, the row shows only if
			// setValue contains "3". With setValue empty and pInfoList null, "".indexOf("3") is
			// -1, so row 5000 is hidden. nDoType 3 casts to EditText, so this tag must sit on one.
			if (nDoType == -1) {
				View mView = findViewById(5000);
				if (mView != null) {
					boolean isShow = false;
					if (Pub.IsStringEmpty(setValue) && pInfoList != null) {
						isShow = pInfoList.IsShowPwd(getCurrencyName() + getBankName(), "3", true);
					} else {
						isShow = (setValue.indexOf("3") >= 0);
					}
					if (isShow)
						mView.setVisibility(View.VISIBLE);
					else
						mView.setVisibility(View.GONE);
				}
			} else if (nDoType == 1) {
				TztDealSysView.getText(this, pViewTag);
			} else if (nDoType == 2) {
				TztDealSysView.setText(this, pViewTag, setValue);
			} else if (nDoType == 3) {
				((EditText) v).setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
			}
		} else if (pViewTag.equals("trade_bank2scmore_zjpwd")) {// 根据银行类型是否需要显示资金密码
			// Same rule as the bank password branch, using code "4", view 6000 and false as the
			// last IsShowPwd argument. Views 5000 and 6000 are shared by all three groups and are
			// read by the OnCheck methods.
			if (nDoType == -1) {
				View mView = findViewById(6000);
				if (mView != null) {
					boolean isShow = false;
					if (Pub.IsStringEmpty(setValue) && pInfoList != null) {
						isShow = pInfoList.IsShowPwd(getCurrencyName() + getBankName(), "4", false);
					} else {
						isShow = (setValue.indexOf("4") >= 0);
					}
					if (isShow)
						mView.setVisibility(View.VISIBLE);
					else
						mView.setVisibility(View.GONE);
				}
			} else if (nDoType == 1) {
				TztDealSysView.getText(this, pViewTag);
			} else if (nDoType == 2) {
				TztDealSysView.setText(this, pViewTag, setValue);
			} else if (nDoType == 3) {
				((EditText) v).setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
			}
		} else if (pViewTag.equals("trade_sc2bankmore_bankpwd")) {// 根据银行类型是否需要显示银行密码
			// The sc2bankmore pair uses code "1" with false for view 5000, and code "2" with true
			// for view 6000.
			if (nDoType == -1) {
				View mView = findViewById(5000);
				if (mView != null) {
					boolean isShow = false;
					if (Pub.IsStringEmpty(setValue) && pInfoList != null) {
						isShow = pInfoList.IsShowPwd(getCurrencyName() + getBankName(), "1", false);
					} else {
						isShow = (setValue.indexOf("1") >= 0);
					}
					if (isShow)
						mView.setVisibility(View.VISIBLE);
					else
						mView.setVisibility(View.GONE);
				}
			} else if (nDoType == 1) {
				TztDealSysView.getText(this, pViewTag);
			} else if (nDoType == 2) {
				TztDealSysView.setText(this, pViewTag, setValue);
			} else if (nDoType == 3) {
				((EditText) v).setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
			}
		} else if (pViewTag.equals("trade_sc2bankmore_zjpwd")) {// 根据银行类型是否需要显示资金密码
			if (nDoType == -1) {
				View mView = findViewById(6000);
				if (mView != null) {
					boolean isShow = false;
					if (Pub.IsStringEmpty(setValue) && pInfoList != null) {
						isShow = pInfoList.IsShowPwd(getCurrencyName() + getBankName(), "2", true);
					} else {
						isShow = (setValue.indexOf("2") >= 0);
					}
					if (isShow)
						mView.setVisibility(View.VISIBLE);
					else
						mView.setVisibility(View.GONE);
				}
			} else if (nDoType == 1) {
				TztDealSysView.getText(this, pViewTag);
			} else if (nDoType == 2) {
				TztDealSysView.setText(this, pViewTag, setValue);
			} else if (nDoType == 3) {
				((EditText) v).setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
			}
		} else if (pViewTag.equals("trade_bankbalance_bankpwd")) {// 根据银行类型是否需要显示银行密码
			// The bankbalance pair uses code "5" with true for view 5000, and code "6" with false
			// for view 6000.
			if (nDoType == -1) {
				View mView = findViewById(5000);
				if (mView != null) {
					boolean isShow = false;
					if (Pub.IsStringEmpty(setValue) && pInfoList != null) {
						isShow = pInfoList.IsShowPwd(getCurrencyName() + getBankName(), "5", true);
					} else {
						isShow = (setValue.indexOf("5") >= 0);
					}
					if (isShow)
						mView.setVisibility(View.VISIBLE);
					else
						mView.setVisibility(View.GONE);
				}
			} else if (nDoType == 1) {
				TztDealSysView.getText(this, pViewTag);
			} else if (nDoType == 2) {
				TztDealSysView.setText(this, pViewTag, setValue);
			} else if (nDoType == 3) {
				((EditText) v).setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
			}
		} else if (pViewTag.equals("trade_bankbalance_zjpwd")) {// 根据银行类型是否需要显示资金密码
			if (nDoType == -1) {
				View mView = findViewById(6000);
				if (mView != null) {
					boolean isShow = false;
					if (Pub.IsStringEmpty(setValue) && pInfoList != null) {
						isShow = pInfoList.IsShowPwd(getCurrencyName() + getBankName(), "6", false);
					} else {
						isShow = (setValue.indexOf("6") >= 0);
					}
					if (isShow)
						mView.setVisibility(View.VISIBLE);
					else
						mView.setVisibility(View.GONE);
				}
			} else if (nDoType == 1) {
				TztDealSysView.getText(this, pViewTag);
			} else if (nDoType == 2) {
				TztDealSysView.setText(this, pViewTag, setValue);
			} else if (nDoType == 3) {
				((EditText) v).setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
			}
		} else if (pViewTag.equals("trade_bank2scmore_currencytype")) {// 银转证所选择的币种
			// nDoType 1 sends a 340 query. nDoType 2 on a Spinner replaces its adapter with
			// pInfoList's currency names, selects item 0 and attaches mItemSelListenerCurrency; a
			// null or empty pInfoList leaves the spinner empty.
			if (nDoType == 1) {
				m_sReqTypeWithViewTag = pViewTag;
				createReq(false);
			} else if (nDoType == 2 && (v instanceof Spinner)) {
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(Rc.m_pActivity,
						android.R.layout.simple_spinner_item);
				adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				if (pInfoList != null) {
					for (int dRow = 0; dRow < pInfoList.getCurrencyList().size(); dRow++) {
						adapter.add((String) pInfoList.getCurrencyList().get(dRow));
					}
				}
				((Spinner) v).setAdapter(adapter);
				((Spinner) v).setSelection(0);
				((Spinner) v).setOnItemSelectedListener(mItemSelListenerCurrency);
			}
		} else if (pViewTag.equals("trade_bank2scmore_banktype")) {// 银转证所选择的银行
			// The bank names come from getCurrencyToBankList for the selected currency, so this
			// must run after the currency spinner is set.
			if (nDoType == 2 && (v instanceof Spinner)) {
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(Rc.m_pActivity,
						android.R.layout.simple_spinner_item);
				adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				if (pInfoList != null) {
					for (int dRow = 0; dRow < pInfoList.getCurrencyToBankList(getCurrencyName()).size(); dRow++) {
						adapter.add((String) pInfoList.getCurrencyToBankList(getCurrencyName()).get(dRow));
					}
				}
				((Spinner) v).setAdapter(adapter);
				((Spinner) v).setSelection(0);
				((Spinner) v).setOnItemSelectedListener(mItemSelListenerBank);
			}
		} else if (pViewTag.equals("trade_sc2bankmore_currencytype")) {// 证转银所选择的币种
			if (nDoType == 1) {
				m_sReqTypeWithViewTag = pViewTag;
				createReq(false);
			}
			if (nDoType == 2 && (v instanceof Spinner)) {
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(Rc.m_pActivity,
						android.R.layout.simple_spinner_item);
				adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				if (pInfoList != null) {
					for (int dRow = 0; dRow < pInfoList.getCurrencyList().size(); dRow++) {
						adapter.add((String) pInfoList.getCurrencyList().get(dRow));
					}
				}
				((Spinner) v).setAdapter(adapter);
				((Spinner) v).setSelection(0);
				((Spinner) v).setOnItemSelectedListener(mItemSelListenerCurrency);
			}
		} else if (pViewTag.equals("trade_sc2bankmore_banktype")) {// 证转银所选择的银行
			if (nDoType == 2 && (v instanceof Spinner)) {
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(Rc.m_pActivity,
						android.R.layout.simple_spinner_item);
				adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				if (pInfoList != null) {
					for (int dRow = 0; dRow < pInfoList.getCurrencyToBankList(getCurrencyName()).size(); dRow++) {
						adapter.add((String) pInfoList.getCurrencyToBankList(getCurrencyName()).get(dRow));
					}
				}
				((Spinner) v).setAdapter(adapter);
				((Spinner) v).setSelection(0);
				((Spinner) v).setOnItemSelectedListener(mItemSelListenerBank);
			}
		} else if (pViewTag.equals("trade_bankbalance_currencytype")) {// 银行余额所选择的币种
			if (nDoType == 1) {
				m_sReqTypeWithViewTag = pViewTag;
				createReq(false);
			}
			if (nDoType == 2 && (v instanceof Spinner)) {
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(Rc.m_pActivity,
						android.R.layout.simple_spinner_item);
				adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				if (pInfoList != null) {
					for (int dRow = 0; dRow < pInfoList.getCurrencyList().size(); dRow++) {
						adapter.add((String) pInfoList.getCurrencyList().get(dRow));
					}
				}
				((Spinner) v).setAdapter(adapter);
				((Spinner) v).setSelection(0);
				((Spinner) v).setOnItemSelectedListener(mItemSelListenerCurrency);
			}
		} else if (pViewTag.equals("trade_bankbalance_banktype")) {// 银行余额所选择的银行
			if (nDoType == 2 && (v instanceof Spinner)) {
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(Rc.m_pActivity,
						android.R.layout.simple_spinner_item);
				adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				if (pInfoList != null) {
					for (int dRow = 0; dRow < pInfoList.getCurrencyToBankList(getCurrencyName()).size(); dRow++) {
						adapter.add((String) pInfoList.getCurrencyToBankList(getCurrencyName()).get(dRow));
					}
				}
				((Spinner) v).setAdapter(adapter);
				((Spinner) v).setSelection(0);
				((Spinner) v).setOnItemSelectedListener(mItemSelListenerBank);
			}
		} else if (pViewTag.equals("trade_bankbalance_zjaccount")) {// 银行余额当前资金账号
			if (nDoType == 2) {
				TztDealSysView.setText(this, pViewTag,
						(Pub.IsStringEmpty(setValue) && pInfoList != null) ? (pInfoList
								.getFundAccount(getCurrencyName() + getBankName()))
								: setValue);
			}
		} else if (pViewTag.equals("trade_bankbalance_kequjine")) {// 银行余额当前可转金额
			// This branch ignores nDoType and always hides view 3000, so that view must exist
			// whenever this tag is on the page.
			if (Pub.IsStringEmpty(setValue) && pInfoList != null) {
				pInfoList.getCurrencyBankToBankVolume(getCurrencyName() + getBankName());
			}
			findViewById(3000).setVisibility(View.GONE);
		} else if (pViewTag.equals("trade_bankbalance_transfermoney")) {
			// View 4000 is hidden on every call, whatever nDoType is.
			findViewById(4000).setVisibility(View.GONE);
			if (nDoType == 1) {
				TztDealSysView.getText(this, pViewTag);
			} else if (nDoType == 2) {
				TztDealSysView.setText(this, pViewTag, setValue);
			} else if (nDoType == -1) {
				findViewById(4000).setVisibility(View.GONE);
			}
		} else if (pViewTag.equals("trade_sc2bankmore_transfermoney")) {// 转账金额编辑框
			if (nDoType == 1) {
				TztDealSysView.getText(this, pViewTag);
			} else if (nDoType == 2) {
				TztDealSysView.setText(this, pViewTag, setValue);
			}
		} else if (pViewTag.equals("trade_bank2scmore_transfermoney")) {// 转账金额编辑框
			if (nDoType == 1) {
				TztDealSysView.getText(this, pViewTag);
			} else if (nDoType == 2) {
				TztDealSysView.setText(this, pViewTag, setValue);
			}
		} else if (pViewTag.equals("trade_zj2zj_kequjine")) {// 资金调拨当前可转金额
			if (nDoType == 2) {
				TztDealSysView.setText(this, pViewTag,
						(Pub.IsStringEmpty(setValue) && pInfoList != null) ? (pInfoList
								.getCurrencyBankToBankVolume(getCurrencyName() + getBankName()))
								: setValue);
			}
		} else if (pViewTag.equals("trade_zj2zj_bankpwd")) {// 银行密码
			// Views 7000 and 8000 are looked up without a null check, so they must exist whenever
			// these tags do.
			if (nDoType == -1) {
				findViewById(7000).setVisibility(View.GONE);
			}
		} else if (pViewTag.equals("trade_zj2zj_zjpwd")) {// 资金密码
			if (nDoType == -1) {
				findViewById(8000).setVisibility(View.GONE);
			}
		} else if (pViewTag.equals("trade_zj2zj_currencytype")) {// 资金调拨所选择的币种
			// Unlike the other currency tags, nDoType 1 here sends a 194 query rather than a 340
			// query.
			if (nDoType == 1) {
				m_sReqTypeWithViewTag = pViewTag;
				createReq(false);
			}
			if (nDoType == 2 && (v instanceof Spinner)) {
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(Rc.m_pActivity,
						android.R.layout.simple_spinner_item);
				adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				if (pInfoList != null) {
					for (int dRow = 0; dRow < pInfoList.getCurrencyList().size(); dRow++) {
						adapter.add((String) pInfoList.getCurrencyList().get(dRow));
					}
				}
				((Spinner) v).setAdapter(adapter);
				((Spinner) v).setSelection(0);
				((Spinner) v).setOnItemSelectedListener(mItemSelListenerCurrency);
			}
		} else if (pViewTag.equals("trade_zj2zj_banktype")) {// 资金调拨转出银行
			if (nDoType == 2 && (v instanceof Spinner)) {
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(Rc.m_pActivity,
						android.R.layout.simple_spinner_item);
				adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				if (pInfoList != null) {
					for (int dRow = 0; dRow < pInfoList.getCurrencyToBankList(getCurrencyName()).size(); dRow++) {
						adapter.add((String) pInfoList.getCurrencyToBankList(getCurrencyName()).get(dRow));
					}
				}
				((Spinner) v).setAdapter(adapter);
				((Spinner) v).setSelection(0);
				((Spinner) v).setOnItemSelectedListener(mItemSelListenerBank);
			}
		} else if (pViewTag.equals("trade_zj2zj_zhuanrubank")) {// 资金调拨转入银行
			// Filled from the same currency-to-bank list as trade_zj2zj_banktype, but it attaches
			// mItemSelListenerBankZhuanRu, so a change refreshes only
			// trade_zj2zj_zhuanrufundaccount.
			if (nDoType == 2 && (v instanceof Spinner)) {
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(Rc.m_pActivity,
						android.R.layout.simple_spinner_item);
				adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				if (pInfoList != null) {
					for (int dRow = 0; dRow < pInfoList.getCurrencyToBankList(getCurrencyName()).size(); dRow++) {
						adapter.add((String) pInfoList.getCurrencyToBankList(getCurrencyName()).get(dRow));
					}
				}
				((Spinner) v).setAdapter(adapter);
				((Spinner) v).setSelection(0);
				((Spinner) v).setOnItemSelectedListener(mItemSelListenerBankZhuanRu);
			}
		} else if (pViewTag.equals("trade_zj2zj_zhuanrufundaccount")) {
			// The key is getCurrencyName() + getBankZhuanRuName(); with currency C and bank Z, the
			// account stored under "CZ" is shown. setValue is not used.
			if (nDoType == 2 && pInfoList != null) {
				TztDealSysView.setText(this, pViewTag, (pInfoList.getFundAccount(getCurrencyName() + getBankZhuanRuName())));
			}
		} else if (pViewTag.equals("trade_zj2zj_banktofundaccount")) {
			// Same lookup as the previous branch, keyed on getBankName() instead.
			if (nDoType == 2 && pInfoList != null) {
				TztDealSysView.setText(this, pViewTag, (pInfoList.getFundAccount(getCurrencyName() + getBankName())));
			}
		}
	}

	/*
	 * 对界面所有按钮事件进行捕获
	 */
	public void onbtnClicked(final Button v) {
		// Button actions 1104 and 1105 are handled here; every other action goes to the base
		// class.
		switch (v.m_nAcrion) {
		case 1104: {
			OnConfirm();
			break;
		}
		case 1105: {
			BackPage();
			break;
		}
		default:
			super.onbtnClicked(v);
		}
	}

	/*
	 * 对界面所有提交内容进行检查 {@link #OnCheckBankToScInfo()}
	 * {@link #OnCheckScToBankInfo()} {@link #OnCheckBalanceInfo()}
	 * {@link #OnCheckMoneyAllocateInfo()}
	 */
	public void OnConfirm() {
		// On failure, each check method shows its own dialog 941 and returns "", so a non-empty
		// pMsg means every check passed. The summary dialog gets the page type as its id, which
		// DealDialogAction uses to pick the send. An unknown page type leaves pMsg empty, so
		// nothing happens.
		String pMsg = "";
		switch (d.m_nPageType) {
		case 2135: {
			pMsg = OnCheckBankToScInfo();
			break;
		}
		case 2136: {
			pMsg = OnCheckScToBankInfo();
			break;
		}
		case 2138: {
			pMsg = OnCheckBalanceInfo();
			break;
		}
		case 2140: {
			pMsg = OnCheckMoneyAllocateInfo();
			break;
		}
		}
		if (!Pub.IsStringEmpty(pMsg)) {
			startDialog(d.m_nPageType, "提示信息", pMsg, 0);
		}
	}

	/*
	 * 银转证所提交的数据检查
	 */
	public String OnCheckBankToScInfo() {
		// Checks, in order, the currency, the bank, the amount, then each password whose row is
		// visible, stopping at the first failure. The fund account is never required; an empty one
		// is listed as blank.
		String pMsg = "银行转证券:\r\n";
		String pTemp = TztDealSysView.getText(this, "trade_bank2scmore_currencytype");
		if (Pub.IsStringEmpty(pTemp)) {
			startDialog(941, "提示信息", "请选择币种", 3);
			return "";
		} else {
			pMsg = pMsg + "转账币种:" + pTemp + "\r\n";
		}
		pTemp = TztDealSysView.getText(this, "trade_bank2scmore_banktype");
		if (Pub.IsStringEmpty(pTemp)) {
			startDialog(941, "提示信息", "请选择银行", 3);
			return "";
		} else {
			pMsg = pMsg + "转账银行:" + pTemp + "\r\n";
		}
		pTemp = TztDealSysView.getText(this, "trade_bank2scmore_zjaccount");
		if (Pub.IsStringEmpty(pTemp)) {
			pTemp = "";
		}
		pMsg = pMsg + "资金帐号:" + pTemp + "\r\n";
		pTemp = TztDealSysView.getText(this, "trade_bank2scmore_transfermoney");
		// The amount must be non-empty and be read by Pub.GetDouble, whose fallback is 0.0, as
		// more than 0. "0" or "-5" show the amount error; "100" passes and is added to the
		// summary.
		double dTransferMoney = Pub.GetDouble(pTemp, 0.0);
		if (Pub.IsStringEmpty(pTemp)) {
			startDialog(941, "提示信息", "请输入转账金额", 3);
			return "";
		} else if (dTransferMoney <= 0) {
			startDialog(941, "提示信息", "您输入的金额有误", 3);
			return "";
		} else {
			pMsg = pMsg + "转账金额:" + pTemp + "\r\n";
		}
		// 银行密码信息
		int nVisible = findViewById(5000).getVisibility();
		// The visibility of view 5000 was set by the nDoType -1 pass, so a password is demanded
		// only when the selected bank's flag showed the row.
		if (nVisible == View.VISIBLE) {
			if (Pub.IsStringEmpty(TztDealSysView.getText(this, "trade_bank2scmore_bankpwd"))) {
				startDialog(941, "提示信息", "请输入银行密码", 3);
				return "";
			}
		}
		// 资金密码信息
		nVisible = findViewById(6000).getVisibility();
		if (nVisible == View.VISIBLE) {
			if (Pub.IsStringEmpty(TztDealSysView.getText(this, "trade_bank2scmore_zjpwd"))) {
				startDialog(941, "提示信息", "请输入资金密码", 3);
				return "";
			}
		}
		return pMsg;
	}

	/**
	 * 证转银所提交的数据检查
	 */
	public String OnCheckScToBankInfo() {
		// Same sequence as OnCheckBankToScInfo, run on the sc2bankmore tags and sharing views 5000
		// and 6000.
		String pMsg = "证券转银行:\r\n";
		int nVisible = 0;
		String pTemp = TztDealSysView.getText(this, "trade_sc2bankmore_currencytype");
		if (Pub.IsStringEmpty(pTemp)) {
			startDialog(941, "提示信息", "请选择币种", 3);
			return "";
		} else {
			pMsg = pMsg + "转账币种:" + pTemp + "\r\n";
		}
		pTemp = TztDealSysView.getText(this, "trade_sc2bankmore_banktype");
		if (Pub.IsStringEmpty(pTemp)) {
			startDialog(941, "提示信息", "请选择银行", 3);
			return "";
		} else {
			pMsg = pMsg + "转账银行:" + pTemp + "\r\n";
		}
		pTemp = TztDealSysView.getText(this, "trade_sc2bankmore_zjaccount");
		if (Pub.IsStringEmpty(pTemp)) {
			pTemp = "";
		}
		pMsg = pMsg + "资金帐号:" + pTemp + "\r\n";
		pTemp = TztDealSysView.getText(this, "trade_sc2bankmore_transfermoney");
		double dTransferMoney = Pub.GetDouble(pTemp, 0.0);
		if (Pub.IsStringEmpty(pTemp)) {
			startDialog(941, "提示信息", "请输入转账金额", 3);
			return "";
		} else if (dTransferMoney <= 0) {
			startDialog(941, "提示信息", "您输入的金额有误", 3);
			return "";
		} else {
			pMsg = pMsg + "转账金额:" + pTemp + "\r\n";
		}
		// 银行密码信息
		nVisible = findViewById(5000).getVisibility();
		if (nVisible == View.VISIBLE) {
			if (Pub.IsStringEmpty(TztDealSysView.getText(this, "trade_sc2bankmore_bankpwd"))) {
				startDialog(941, "提示信息", "请输入银行密码", 3);
				return "";
			}
		}
		// 资金密码信息
		nVisible = findViewById(6000).getVisibility();
		if (nVisible == View.VISIBLE) {
			if (Pub.IsStringEmpty(TztDealSysView.getText(this, "trade_sc2bankmore_zjpwd"))) {
				startDialog(941, "提示信息", "请输入资金密码", 3);
				return "";
			}
		}
		return pMsg;
	}

	/**
	 * 银行余额所提交的信息检查
	 */
	public String OnCheckBalanceInfo() {
		// There is no amount check here; the currency, the bank and any visible password are
		// required.
		String pMsg = "银行余额:\r\n";
		int nVisible = 0;
		String pTemp = TztDealSysView.getText(this, "trade_bankbalance_currencytype");
		if (Pub.IsStringEmpty(pTemp)) {
			startDialog(941, "提示信息", "请选择币种", 3);
			return "";
		} else {
			pMsg = pMsg + "转账币种:" + pTemp + "\r\n";
		}
		pTemp = TztDealSysView.getText(this, "trade_bankbalance_banktype");
		if (Pub.IsStringEmpty(pTemp)) {
			startDialog(941, "提示信息", "请选择银行", 3);
			return "";
		} else {
			pMsg = pMsg + "转账银行:" + pTemp + "\r\n";
		}
		pTemp = TztDealSysView.getText(this, "trade_bankbalance_zjaccount");
		if (Pub.IsStringEmpty(pTemp)) {
			pTemp = "";
		}
		pMsg = pMsg + "资金帐号:" + pTemp + "\r\n";
		// 银行密码信息
		nVisible = findViewById(5000).getVisibility();
		if (nVisible == View.VISIBLE) {
			if (Pub.IsStringEmpty(TztDealSysView.getText(this, "trade_bankbalance_bankpwd"))) {
				startDialog(941, "提示信息", "请输入银行密码", 3);
				return "";
			}
		}
		// 资金密码信息
		nVisible = findViewById(6000).getVisibility();
		if (nVisible == View.VISIBLE) {
			if (Pub.IsStringEmpty(TztDealSysView.getText(this, "trade_bankbalance_zjpwd"))) {
				startDialog(941, "提示信息", "请输入资金密码", 3);
				return "";
			}
		}
		return pMsg;
	}

	/**
	 * 资金调拨所提交的检查
	 */
	public String OnCheckMoneyAllocateInfo() {
		// Requires a currency, a banktype selection, a zhuanrubank selection and an amount above
		// 0. Both account fields may be empty, and no password is checked.
		String pMsg = "资金调拨:\r\n";
		String pTemp = TztDealSysView.getText(this, "trade_zj2zj_currencytype");
		if (Pub.IsStringEmpty(pTemp)) {
			startDialog(941, "提示信息", "请选择币种", 3);
			return "";
		} else {
			pMsg = pMsg + "转账币种:" + pTemp + "\r\n";
		}
		pTemp = TztDealSysView.getText(this, "trade_zj2zj_banktype");
		if (Pub.IsStringEmpty(pTemp)) {
			startDialog(941, "提示信息", "请选择银行", 3);
			return "";
		} else {
			pMsg = pMsg + "转账银行:" + pTemp + "\r\n";
		}
		pTemp = TztDealSysView.getText(this, "trade_zj2zj_banktofundaccount");
		if (Pub.IsStringEmpty(pTemp)) {
			pTemp = "";
		}
		pMsg = pMsg + "资金帐号:" + pTemp + "\r\n";

		pTemp = TztDealSysView.getText(this, "trade_zj2zj_zhuanrubank");
		if (Pub.IsStringEmpty(pTemp)) {
			startDialog(941, "提示信息", "请选择银行", 3);
			return "";
		} else {
			pMsg = pMsg + "转入银行:" + pTemp + "\r\n";
		}
		pTemp = TztDealSysView.getText(this, "trade_zj2zj_zhuanrufundaccount");
		if (Pub.IsStringEmpty(pTemp)) {
			pTemp = "";
		}
		pMsg = pMsg + "转入帐号:" + pTemp + "\r\n";

		pTemp = TztDealSysView.getText(this, "trade_zj2zj_transfermoney");
		double dTransferMoney = Pub.GetDouble(pTemp, 0.0);
		if (Pub.IsStringEmpty(pTemp)) {
			startDialog(941, "提示信息", "请输入转账金额", 3);
			return "";
		} else if (dTransferMoney <= 0) {
			startDialog(941, "提示信息", "您输入的金额有误", 3);
			return "";
		} else {
			pMsg = pMsg + "转账金额:" + pTemp + "\r\n";
		}
		return pMsg;
	}

	/**
	 * 处理弹出对话框的确认
	 */
	public void DealDialogAction(int DialogID, int keycode) {
		// Only KEYCODE_DPAD_CENTER triggers a send. DialogID is the page type passed by OnConfirm,
		// so dialog ids 938 and 941 match no case here.
		if (keycode != KeyEvent.KEYCODE_DPAD_CENTER) {
			return;
		}
		switch (DialogID) {
		case 2135: {
			onSendDataBank2Sc();
			break;
		}
		case 2136: {
			onSendDataSc2Bank();
			break;
		}
		case 2138: {
			onSendDataBankBalance();
			break;
		}
		case 2140: {
			onSendDataMoneyAllocate();
			break;
		}
		}
	}

	/**
	 * Sends action 345 in the foreground, and setMultBackTransferSecurit fills it from the
	 * bank2scmore fields. It sets m_bHaveSending but, unlike createReq, does not check it first.
	 */
	public void onSendDataBank2Sc() {
		Req req = new Req(345, 1, this);
		m_bHaveSending = true;
		req.IsBg = false;
		req.sendData();
	}

	/**
	 * Also action 345; the packet differs only because d.m_nPageType is 2136.
	 */
	public void onSendDataSc2Bank() {
		Req req = new Req(345, 1, this);
		m_bHaveSending = true;
		req.IsBg = false;
		req.sendData();
	}

	/**
	 * Action 346, with its packet built by setBankBalance.
	 */
	public void onSendDataBankBalance() {
		Req req = new Req(346, 1, this);
		m_bHaveSending = true;
		req.IsBg = false;
		req.sendData();
	}

	/**
	 * Action 344, with its packet built by setMultMoneyAllocate from the zj2zj fields.
	 */
	public void onSendDataMoneyAllocate() {
		Req req = new Req(344, 1, this);
		m_bHaveSending = true;
		req.IsBg = false;
		req.sendData();
	}
}
