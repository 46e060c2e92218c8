package com.pritatia.android.simple.layout;

import android.app.Activity;
import android.content.Context;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pritatia.android.simple.app.Pub;
import com.pritatia.android.simple.app.Rc;
import com.pritatia.android.simple.app.Req;
import com.pritatia.android.simple.base.CRect;
import com.pritatia.android.simple.base.LayoutBase;
import com.pritatia.android.simple.tool.TStream;

/**
 * The phone activation (quote login): the phone number gets a check code by SMS (224), and the
 * number with its code activates the app (223).
 */
public class HQLoginLayout extends LayoutBase {

	protected TelephonyManager m_pTelephonyManager;
	protected ScrollView mScrollView;
	protected LinearLayout mScrollLayout;
	protected boolean bHaveScoll;
	protected TextView m_TopLabelTextView;
	protected LinearLayout PopTitleSplitLayout;
	protected LinearLayout m_MobileCodeLayout;
	protected EditText m_EditText;
	protected LinearLayout m_PasswordLayout;
	protected EditText m_PassWordEditText;
	protected LinearLayout m_SavePwdLayout;
	protected android.widget.Button m_LoginBtn;
	protected LinearLayout m_LoginLayout;
	protected android.widget.Button m_MsgBtn;
	protected LinearLayout ProgressLayout;

	public HQLoginLayout(Activity a, View pView, int nPageType, CRect r) {
		super(a, pView, r, nPageType, false);
		d.m_sTitle = "手机激活";
		m_pTelephonyManager = (TelephonyManager) a.getSystemService(Context.TELEPHONY_SERVICE);
	}

	/** Marks the page as sending (bSending) or not, showing the progress row while it sends. */
	public void sendData(boolean bSending, boolean b, int n) {
		m_bHaveSending = bSending;
		if (ProgressLayout != null)
			ProgressLayout.setVisibility(bSending ? View.VISIBLE : View.GONE);
	}

	/** The balancing request (which server to use): the session fields alone. */
	public byte[] SetBalanced(Req req) throws Exception {
		TStream st = TStream.GetPacketStream();
		req.addFunction(st);
		return st.toByteArray();
	}

	/** Asks for a check code for Rc.MOBILECODE, which the session fields carry. */
	public byte[] SetActiveSMS(Req req) throws Exception {
		return SetBalanced(req);
	}

	/** Activates Rc.MOBILECODE with its check code Rc.CHECKKEY, both in the session fields. */
	public byte[] SetLogin(Req req) throws Exception {
		return SetBalanced(req);
	}

	/** The balancing answer: the server to send to from now on. */
	public void GetBalanced(Req req) {
		String sServer = req.GetString2013(false, "Server");
		if (!Pub.IsStringEmpty(sServer))
			Pub.SetParam("tztserver", sServer);
	}

	/**
	 * The activation succeeded: the server's message in a dialog whose confirmation goes on; with an
	 * update address, dialog 935 offers it.
	 */
	public void DealLogin(Req req) {
		Rc.isPWChecked = true;
		String sUrl = req.GetString2013(false, "UpdateURL");
		if (!Pub.IsStringEmpty(sUrl)) {
			record.m_sUpDateURL = sUrl;
			startDialog(935, "升级提示", req.errorMsg, 0);
		} else {
			startDialog(942, "提示", req.errorMsg, 3);
		}
	}

	@Override
	public void initData() {
		m_EditText.setText(Rc.MOBILECODE);
		m_PassWordEditText.setText(Rc.CHECKKEY);
	}

	/** Pad: after the activation, the page that was asked for. */
	public void dealPadInterfaceData() {
		int nPageType = Rc.GetGotoFunction(-1);
		if (nPageType > 0)
			ChangePage(nPageType, false);
	}

	public void sendSMS(String code, String content) {
		SmsManager.getDefault().sendTextMessage(code, null, content, null, null);
	}

	public void CloseSysKeyBoard() {
		InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(getWindowToken(), 0);
	}

	/** Asks for a check code for the number in the number field. */
	public void setSMSReq() {
		Rc.MOBILECODE = m_EditText.getText().toString();
		new Req(224, 0, this).sendData();
	}

	public boolean IsNullPhoneNum(String s) {
		return !Pub.IsStringEmpty(s);
	}
}
