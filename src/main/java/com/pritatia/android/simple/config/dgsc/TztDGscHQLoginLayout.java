/*
 * Drives a phone-number activation screen: the user enters a mobile number, asks for a
 * verification code, then submits the number and code to activate. The entered values are kept in
 * the shared Rc.MOBILECODE and Rc.CHECKKEY fields, which onInit reads back into the edit boxes and
 * createReq reads to choose the request. Requests are created as Req objects; setData builds the
 * packet for each action, and the reply arrives through getData, or through SetReqErrorMsg on
 * failure. Action 20290 yields a table of SMS channels, from which doDealAfterGetData picks the
 * row for the SIM's carrier index. Phone and pad modes differ in how errors are shown and in page
 * navigation after activation.
 */
package com.pritatia.android.simple.config.dgsc;

import android.app.Activity;
import android.telephony.SmsManager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import com.pritatia.android.simple.app.MyScrollView;
import com.pritatia.android.simple.app.PadViewGroup;
import com.pritatia.android.simple.app.Pub;
import com.pritatia.android.simple.app.Rc;
import com.pritatia.android.simple.app.Req;
import com.pritatia.android.simple.base.CRect;
import com.pritatia.android.simple.layout.HQLoginLayout;
import com.pritatia.android.simple.tool.TztLog;

import java.util.Iterator;
import java.util.List;

public class TztDGscHQLoginLayout extends HQLoginLayout {
	

	/**
	 * When true, createReq sends action 224 instead of 223 for page 2001.
	 */
	private boolean m_bMsg = false;
	public TztDGscHQLoginLayout(Activity context, View pViewGroup, int nPageType, CRect pRect) {
		
		super(context, pViewGroup, nPageType, pRect);
		d.m_nPageType = nPageType;
		// Loads a saved mobile number first when none is set, because onInit copies Rc.MOBILECODE
		// into the number field.
		if(Pub.IsStringEmpty(Rc.MOBILECODE)){
			Rc.GetMobilePass(Rc.m_pActivity);
		}
		
		onInit();
		
		
		
		setGravity(Gravity.TOP|Gravity.CENTER_HORIZONTAL);
	}
	
	/**
	 * Handles a failed reply. For 20290, locally stored activation SMS info in
	 * record.m_sActiveSMSInfo is processed as if it were the reply; any exception there is
	 * swallowed and normal error handling follows.
	 */
	public void SetReqErrorMsg(String sError, int nErrorIdiom,Req req)
	{
		if(req.action == 20290)
		{
			try
			{
				if(!Pub.IsStringEmpty(record.m_sActiveSMSInfo))
				{
					if(m_bHaveSending)
						sendData(false, true, 100);
					// The trailing CR LF makes sure the last row is terminated, so counting
					// carriage returns (char 13) gives the row count; two rows of text give 2.
					String tempString = record.m_sActiveSMSInfo + "\r\n";
					d.m_nAnsCount = Req.CharCount(tempString, 13);
					d.m_pDwRect = req.parseDealInfo(tempString, d.m_nAnsCount);
					dealAfterGetData(req);
					return;
				}
			}catch (Exception e) {
			}
		}
		if(req.action == 223)
		{
			// A failed action 223 clears the stored number and code so that pair is not reused.
			Rc.MOBILECODE = "";
			Rc.CHECKKEY = "";
		}
		if(Rc.cfg.IsPhone)
		{
			// m_bHaveSending is true while a request is out; in that case sendData(false, true,
			// 100) is called before any error is shown.
			if(m_bHaveSending)
				sendData(false, true, 100);
			// On phone, an error is shown only when nErrorIdiom is not -1 and the text is
			// non-empty; a negative errorNo uses dialog 941, otherwise showErrorMessage.
			if(nErrorIdiom != -1 && !Pub.IsStringEmpty(sError))
			{
				if(req.errorNo < 0)
					startDialog(941,"",sError, 3);
				else
					showErrorMessage(sError, nErrorIdiom);
			}
		}
		else			
		{
			if(m_bHaveSending)
				sendData(false, true, 100);
			// On pad, only negative error numbers are shown, and the popup window is opened if it
			// is not already visible.
			if(req.errorNo < 0)
			{
				startDialog(941,"",sError, 3);
				if(!record.isPopWndShow())
				{
					record.toPopupWindow(d.m_nPageType, null, null,record.getViewGroup(m_pView));
				}
			}
		}
	}
	
	/**
	 * Builds the request for the current page type. Page 2001 needs a valid number in
	 * Rc.MOBILECODE; without one, createReqWithoutLink runs and nothing is sent.
	 */
	public void createReq(boolean IsBg) {
		if (!IsBg) {
			setTitle();
		}
		// Set before sending; while it stays true, both click listeners ignore taps.
		m_bHaveSending = true;
		Req req = null;
		switch (d.m_nPageType) {
		case 2000:
			req = new Req(2, 3, this);
			break;
		case 2001:
			if(Pub.IsPhoneNum(Rc.MOBILECODE))
			{
				req = new Req(m_bMsg?224:223, 0, this);
				break;
			}
			else
			{
				createReqWithoutLink();
				return;
			}
		default:
			break;
		}
		if (req != null) {
			req.IsBg = IsBg;
			req.sendData();
		}
	}
	

	/**
	 * Reacts to a dialog closed by a key. The popup is closed first when the password is already
	 * checked or for action 934.
	 */
	public void DealDialogAction(int nAction, int nKeyCode) {
		if (Rc.isPWChecked || nAction==934) {
			record.ClosePopupWindow();
		}
		// Keys other than KEYCODE_DPAD_CENTER and BACK are ignored.
		if (nKeyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
			// 934 and 935 open record.m_sUpDateURL in the web view, 940 sends the registration
			// SMS, and any other action continues to startMsgService.
			switch(nAction)
			{
			case 934:
			case 935:
				record.startWeb(Rc.m_pActivity, record.m_sUpDateURL, true,	record.getViewGroup(m_pView));
				break;
			case 940:
				OnSendRegMsg();
				break;
			default:
				startMsgService();
				break;		
			}
		} else if (nKeyCode == KeyEvent.KEYCODE_BACK) {
			// Back on 934 exits; other actions still continue to startMsgService.
			switch(nAction)
			{
			case 934:
				record.DoExit(record.getViewGroup(m_pView));
				break;
			default:
				startMsgService();
				break;
			}
		}
	}
	

	/**
	 * divideMessage splits the fixed text into SMS-sized parts, and each part is sent in order to
	 * the fixed number. No sent or delivery intents are passed, so the toast appears without
	 * knowing whether sending worked, and the method always returns true.
	 */
	private boolean OnSendRegMsg() {
		SmsManager sendMsgManager = SmsManager.getDefault();
		List<String> allMsgContent = sendMsgManager.divideMessage("ZLJY");
		Iterator<String> msgList = allMsgContent.iterator();
		while (msgList.hasNext()) {
			sendMsgManager.sendTextMessage("55501", null,
					msgList.next(), null, null);
		}
		record.showToast("发送成功");
		return true;
	}
	
	/**
	 * Starts the message service and saves the config, then navigates only if Rc.isPWChecked. On
	 * phone it goes to the page from Rc.GetGotoFunction(-1) when that is positive, otherwise back.
	 */
	public void startMsgService() {
		record.startMsgService(record.getViewGroup(m_pView));
		
		record.SaveConfig();	
		
		if (Rc.isPWChecked) {
			int nPageType = Rc.GetGotoFunction(-1);
			if (Rc.cfg.IsPhone) {
				if (nPageType > 0) {
					ChangePage(nPageType, false);
				} else {
					BackPage();
				}
			} else {
				// On pad, 2100 maps to the buy screen. Other ids are divided by 10, so 21030
				// becomes 2103 (buy) and 21041 becomes 2104 (sell); any other result changes
				// nothing.
				if(nPageType==2100)
				{
					nPageType=2103;
					PadViewGroup pvg = (PadViewGroup) record.getViewGroup(m_pView);
					if (pvg != null) {
						if (nPageType == 2103) {
							pvg.ChangeToTradeBuy();
						}
					}
				}
				else {
					nPageType = nPageType / 10;
					if (nPageType == 2104 || nPageType == 2103) {
						PadViewGroup pvg = (PadViewGroup) record.getViewGroup(m_pView);
						if (pvg != null) {
							if (nPageType == 2103) {
								pvg.ChangeToTradeBuy();
							} else if (nPageType == 2104) {
								pvg.ChangeToTradeSell();
							}
						}
					}
				}
			}
		}	
	}

	public void GoToLogin(int nType) {
		// Both the number and the code must pass Pub.IsPhoneNum; only then are they stored in Rc,
		// where createReq reads the number. Otherwise a toast asks for the number.
		String code = m_EditText.getText().toString();
		String pwd = m_PassWordEditText.getText().toString();
		if(Pub.IsPhoneNum(code) && Pub.IsPhoneNum(pwd))
		{
			Rc.MOBILECODE = code;
			Rc.CHECKKEY = pwd;
			createReq(false);
		}
		else{
			record.showToast("请输入手机号码");			
		}
	}
	

	/**
	 * Packs the request body by action: 2 uses SetBalanced, 224 and 20290 use SetActiveSMS, and
	 * every other action, 223 included, uses SetLogin.
	 */
	public byte[] setData(Req req) throws Exception {
		byte[] bPackData;
		switch (req.action) {
		case 2:
			bPackData = this.SetBalanced(req);
			break;	
		case 224:
		case 20290:
			bPackData = this.SetActiveSMS(req);
			break;		
		default:
			bPackData = this.SetLogin(req);
			break;
		}
		return bPackData;
	}
	
	/**
	 * Handles a successful reply. Once Rc.isPWChecked is set, phone mode does nothing more, while
	 * pad mode closes the popup and hands off to dealPadInterfaceData.
	 */
	public synchronized void getData(Req req) throws Exception {
		if (Rc.isPWChecked) {
			if (!Rc.cfg.IsPhone) {
				record.ClosePopupWindow();
				this.dealPadInterfaceData();
			}
		} else {
			
			switch (req.action) {
			// Action 2 returns right after GetBalanced, skipping initData and repaint; 224 shows
			// the server message in dialog 941; other actions go to DealLogin.
			case 2:
				this.GetBalanced(req);
				return;	
			case 224:
				startDialog(941, "提示", req.errorMsg, 3);
				break;
			default:
				this.DealLogin(req);
				break;
			}
			try {
				// initData failures are only logged, and repaint still runs.
				this.initData();
			} catch (Exception e) {
				TztLog.i("", "initData Error");
				TztLog.e("error", TztLog.getStackTraceString(e));
			}			
			this.repaint();
		}	
	}

	@Override
	public void doDealAfterGetData(int nAction) {		
		if(nAction==20290)
		{
			if(d.m_pDwRect!=null)
			{
				String smscode = "",smscontent = "";
				int yysindex = getSIMIndex();
				for(int i=0;i< d.m_pDwRect.length;i++)
				{
					if(d.m_pDwRect[i][0].equals(yysindex+""))
					{
						smscode = d.m_pDwRect[i][2];
						smscontent = d.m_pDwRect[i][1];
						break;
					}
				}
				if(smscode .length()>0 && smscontent.length()>0)
				{
					sendSMS(smscode,smscontent);
					
					return;
				}
			}
			showErrorMessage("获取短信通道失败", 0);			
		}

	}
	
	// Carrier index of the SIM operator (MCC+MNC), or -1 if unknown.
	private int getSIMIndex() {
		String simOperator = m_pTelephonyManager.getSimOperator();
		// Stays -1 for any other operator code, which then matches only a row whose first column
		// is "-1".
		int yysindex = -1;
		if(simOperator.equals("46000") || simOperator.equals("46002") || simOperator.equals("46007"))
		{
			yysindex = 2;
		}
		else if(simOperator.equals("46001"))
		{
			yysindex = 3;
		}
		else if(simOperator.equals("46003"))
		{
			yysindex = 1;
		}				
		return yysindex;
	}
	
	
	

	@Override
	public void onInit() {
		removeAllViews();
		if(!(m_pView instanceof MyScrollView))
		{
			bHaveScoll = false;
			mScrollView = new ScrollView(getContext());
			mScrollView.setLayoutParams(new LinearLayout.LayoutParams(
					LayoutParams.FILL_PARENT, GetBodyHeight()));
			mScrollLayout = new LinearLayout(getContext());
			mScrollLayout.setLayoutParams(new LinearLayout.LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
			mScrollLayout.setOrientation(LinearLayout.VERTICAL);
			mScrollView.addView(mScrollLayout);
		}
		else
		{
			mScrollView = null;
			mScrollLayout = null;
			bHaveScoll = true;
		}
		m_MobileCodeLayout = newLinearLayout(Pub.getDrawabelID(getContext(),
				"tzt_tablegroupcellheader"), LinearLayout.VERTICAL);		
		m_EditText = newEditText("输入手机号码", LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		m_EditText.setText(Rc.MOBILECODE);
		m_MobileCodeLayout.addView(m_EditText);
		
		m_PasswordLayout = newLinearLayout(Pub.getDrawabelID(getContext(),
				"tzt_tablegroupcellcenter"), LinearLayout.HORIZONTAL);
		m_PassWordEditText = newEditText("输入验证码",LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
		m_PassWordEditText.setText(Rc.CHECKKEY);
		m_PasswordLayout.addView(m_PassWordEditText);
		
		m_SavePwdLayout = newLinearLayout(Pub.getDrawabelID(getContext(),
				"tzt_tablegroupcellfooter"), 2);
		m_LoginBtn = newButton("立即激活", LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
		m_LoginBtn.setOnClickListener(pLoginClickListener);
		m_SavePwdLayout.addView(m_LoginBtn);
		
		m_LoginLayout = newLinearLayout(Pub.getDrawabelID(getContext(),
				"tzt_tablegroupcellcenter"), LinearLayout.HORIZONTAL);
		
		m_MsgBtn = newButton("获取验证码", LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
		m_MsgBtn.setOnClickListener(pActiviteClickListener);		
		m_LoginLayout.addView(m_MsgBtn);


		// Rows are added in visual order: number, get-code button, code field, activate button.
		if (mScrollView != null && !bHaveScoll) {
			mScrollLayout.addView(m_MobileCodeLayout);
			mScrollLayout.addView(m_LoginLayout);
			mScrollLayout.addView(m_PasswordLayout);
			mScrollLayout.addView(m_SavePwdLayout);		
			addView(mScrollView);
		} else {
			addView(m_MobileCodeLayout);
			addView(m_LoginLayout);
			addView(m_PasswordLayout);
			addView(m_SavePwdLayout);
		}
		// Pad mode with a view group adds a progress bar sized from that group, starting hidden.
		if (!Rc.cfg.IsPhone && record.getViewGroup(m_pView) != null) {
			ProgressLayout = newLinearLayout(LayoutParams.FILL_PARENT, 0);
			ProgressBar m_vProgressBar = new ProgressBar(Rc.m_pActivity);
			m_vProgressBar
					.setMinimumWidth(record.getViewGroup(m_pView).ProgressBarSize);
			m_vProgressBar
					.setMinimumHeight(record.getViewGroup(m_pView).ProgressBarSize);
			ProgressLayout.addView(m_vProgressBar);
			addView(ProgressLayout);
			ProgressLayout.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Subtracts padding on both sides: a body 480 wide with padding 10 gives 460.
	 */
	public int GetBodyWidth() {
		return m_pBodyRect.Width() - m_nBorderPadding * 2;
	}
	
	
	/**
	 * Stores a valid typed number in Rc.MOBILECODE before requesting a code; invalid input only
	 * shows a toast.
	 */
	public void setSMSReq()
	{
		String code = m_EditText.getText().toString();
		if(Pub.IsPhoneNum(code))
		{
			Rc.MOBILECODE = code;
			sendSMS();
		}
		else{
			record.showToast("请输入手机号码");
		}
	}
	
	/**
	 * Sends action 224 in the foreground; unlike createReq, it leaves m_bHaveSending untouched.
	 * Without a valid stored number it falls back to createReqWithoutLink.
	 */
	public void sendSMS() {		
		if(Pub.IsPhoneNum(Rc.MOBILECODE))
		{
			Req req = new Req(224, 0, this);
			if (req != null) {
				req.IsBg = false;
				req.sendData();			
			}
		}
		else
		{
			createReqWithoutLink();
		}
	}
	
	/**
	 * Returns true when the string is non-null and non-empty, false otherwise.
	 */
	public boolean IsNullPhoneNum(String moblieCode) {
		boolean bRet = false;		
		if(moblieCode != null && moblieCode.length()>0 )
			bRet = true;
		return bRet;
	}



	/**
	 * Ignored while a request is out; closes the soft keyboard before validating and submitting.
	 */
	OnClickListener pLoginClickListener = new OnClickListener() {

		public void onClick(View v) {
			if (!m_bHaveSending) {
				CloseSysKeyBoard();
				GoToLogin(0);
			}
		}
	};
	
	
	
	/**
	 * Same guard as the login listener, but requests a verification code instead.
	 */
	OnClickListener pActiviteClickListener = new OnClickListener() {

		public void onClick(View v) {
			if (!m_bHaveSending) {
				CloseSysKeyBoard();
				setSMSReq();
			}
		}
	};

}
