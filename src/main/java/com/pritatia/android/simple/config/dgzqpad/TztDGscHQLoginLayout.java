/*
 * Builds and runs a login screen where a phone number and an SMS verification code activate the
 * account. The constructor calls Rc.GetMobilePass when no mobile number is held, then onInit lays
 * out the number field, get-code button, code field and activate button, wrapped in its own
 * ScrollView unless the parent already scrolls. The two button listeners call GoToLogin or
 * setSMSReq, which store input in Rc and send a Req. setData picks the request body by req.action,
 * and getData or SetReqErrorMsg handle the reply. DealDialogAction routes dialog results to an
 * update page, an SMS send or startMsgService, which can switch to the trade buy or sell page
 * after a third-party login.
 */
package com.pritatia.android.simple.config.dgzqpad;

import android.app.Activity;
import android.telephony.SmsManager;
import android.text.InputType;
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

/**
 * PAD版行情登录界面
 **/
public class TztDGscHQLoginLayout extends HQLoginLayout
{
	public TztDGscHQLoginLayout(Activity pActivity,View pView,int nId, CRect pRect) 
	{
		super(pActivity,pView,nId,pRect);
		// createReq and SetReqErrorMsg switch on this page type, and onInit runs only after it is
		// set.
		d.m_nPageType = nId;
		
		if(Pub.IsStringEmpty(Rc.MOBILECODE))
		{
			Rc.GetMobilePass(Rc.m_pActivity);
		}
		onInit();
		setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
	}
	private boolean m_bMsg = false;
	/**
	 * Copied once when the object is built, so later changes to record.m_bShowGongGao do not
	 * change whether DealDialogAction opens page 1961.
	 */
	private boolean m_bShowGonggao = record.m_bShowGongGao;

	public void SetReqErrorMsg(String sErrorMsg, int nModel, Req req) 
	{
		// For action 20290 with cached SMS channel text in record, the error is set aside and that
		// text is parsed as the answer; the appended CRLF makes CharCount count every line, e.g.
		// "a\r\nb" becomes "a\r\nb\r\n" with a count of 2.
		if(req.action == 20290)
		{
			try
			{
				if(!Pub.IsStringEmpty(record.m_sActiveSMSInfo))
				{
					if(m_bHaveSending)
						sendData(false,true,100);
					String tempString = (record.m_sActiveSMSInfo)+'\r'+'\n';
					d.m_nAnsCount = Req.CharCount(tempString, '\r');
					d.m_pDwRect = req.parseDealInfo(tempString, d.m_nAnsCount);
					dealAfterGetData(req);
					return;
				}
			}catch (Exception e) {
			}
		}
		
		// Phone build shows an error only when nModel is not -1 and the message is non-empty;
		// negative error numbers get dialog 941 and the rest go to showErrorMessage.
		if(Rc.cfg.IsPhone)
		{
			if(m_bHaveSending)
				sendData(false,true,100);
			if(nModel != -1)
			{
				if(!Pub.IsStringEmpty(sErrorMsg))
				{
					if(req.errorNo<0)
					{
						startDialog(941,"",sErrorMsg,3);
					}
					else {
						showErrorMessage(sErrorMsg,nModel);
					}
				}
			}
		}else //pad版
		{
			if(m_bHaveSending)
				sendData(false,true,100);
			// Pad build reports only negative error numbers, with dialog 941 plus a popup for this
			// page when none is open; other errors are not shown.
			if(req.errorNo<0)
			{
				startDialog(941,"",sErrorMsg,3);
				if(!record.isPopWndShow())
					record.toPopupWindow(d.m_nPageType, null, null, record.getViewGroup(m_pView));
			}
		}
	}
	
	/**
	 * createReq(ISBgThread,request)	请求方式调用
	 * @param IsBg
	 */
	public void createReq(boolean IsBg)
	{
	//==========设置界面标题================
		if(!IsBg)
		{
			setTitle();
		}

	//======================================
		m_bHaveSending = true;
		Req req = null;
		// Only page types 2000 and 2001 build a request; for any other type req stays null and
		// nothing is sent.
		switch(d.m_nPageType)
		{
		case 2000: 
			req = new Req(2,3,this);
			break;
		case 2001:
			// A valid number sends action 223, or 224 when m_bMsg is set; otherwise
			// createReqWithoutLink takes over and the method returns before the send step.
			if(Pub.IsPhoneNum(Rc.MOBILECODE))
			{
				int nType=223;
				if(m_bMsg)
					nType=224;
			
				req = new Req(nType,0,this);
				
			}else
			{
				createReqWithoutLink();
				return;
			}
			break;
		}
		if(req != null)
		{
			req.IsBg = IsBg;
			req.sendData();
		}
	}
	
	@Override
	public void DealDialogAction(int nAction,int nKeyCode) {
		// The popup closes after a third-party login check or for action 934, before the key code
		// is looked at.
		if(Rc.isPWChecked || nAction == 934)
		{
			record.ClosePopupWindow();
		}
		// Center key: 934 and 935 open record.m_sUpDateURL, 940 sends the registration SMS, and
		// any other action starts the message service and may open page 1961. Back key: 934 exits,
		// others start the message service; other key codes do nothing here.
		if(nKeyCode==KeyEvent.KEYCODE_DPAD_CENTER)
		{
			switch(nAction)
			{
			case 934:
			case 935:
				record.startWeb(Rc.m_pActivity, record.m_sUpDateURL, true, 
						record.getViewGroup(m_pView));
				break;
			
			case 940:
			{
				OnSendRegMsg();
			}
				break;
			default:
				startMsgService();
				if(m_bShowGonggao)
					record.toPopupWindow(1961, null, null, record.getViewGroup(m_pView));
				break;
			}
		}else
		{
			if(nKeyCode==KeyEvent.KEYCODE_BACK)
			{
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
	}
	
	private boolean OnSendRegMsg()
	{
		SmsManager sendMsgManager = SmsManager.getDefault();

		// divideMessage splits text too long for one SMS into parts, and each part is sent with no
		// sent or delivery intents, so the toast appears without any delivery confirmation.
		List<String> allMsgContent = sendMsgManager.divideMessage("ZLJY");
		Iterator<String> msgList = allMsgContent.iterator();
		while (msgList.hasNext()) 
		{
			sendMsgManager.sendTextMessage("00000", null, msgList.next(), null, null);
		}
		record.showToast("发送成功");
		return true;
	}
	public void startMsgService()
	{
		record.startMsgService(record.getViewGroup(m_pView));
		record.SaveConfig();
		if(Rc.isPWChecked)//处理三方接口，模拟登录
		{
			// GetGotoFunction(-1) gives the page to open after a third-party login; the phone
			// build changes to it when it is positive and otherwise goes back.
			int nPageType = Rc.GetGotoFunction(-1);
			if(Rc.cfg.IsPhone)
			{
			
				if(nPageType>0)
				{
					ChangePage(nPageType,false);
				}else
					BackPage();
				
			}else//处理Pad版三方 模拟登录 后跳转到买入卖出界面
			{
				// On pad, 2100 goes straight to the buy page; any other value is divided by ten,
				// so 21030 becomes 2103 (buy) and 21041 becomes 2104 (sell), while other quotients
				// cause no page change.
				if(nPageType == 2100)
				{
					nPageType = 2103;
					//实现界面跳转
					PadViewGroup pvg = (PadViewGroup) record.getViewGroup(m_pView);
					if(pvg!=null)
					{
						if(nPageType == 2103)
							pvg.ChangeToTradeBuy();
					}
				}else
				{
					nPageType = nPageType/10;
					if(nPageType == 2104 || nPageType == 2103)
					{
						//实现界面跳转
						PadViewGroup pvg = (PadViewGroup) record.getViewGroup(m_pView);
						if(pvg!=null)
						{
							if(nPageType == 2103)
								pvg.ChangeToTradeBuy();
							else 
								if(nPageType == 2104)
									pvg.ChangeToTradeSell();
						}
					}
				}
			}
		}
	}
	
	public void GoToLogin(int nType)
	{
		String code = m_EditText.getText().toString();
		String pwd	= m_PassWordEditText.getText().toString();
		boolean isPhone = Pub.IsPhoneNum(code);
		if(isPhone && Pub.IsPhoneNum(pwd))  //密码输入为手机号
		{
			// createReq checks Rc.MOBILECODE, so both values must be stored in Rc before it is
			// called.
			Rc.MOBILECODE = code;
			Rc.CHECKKEY = pwd;

			createReq(false);     //带链接的登录
		}
		else{
			record.showToast("请输入手机号码");
		}	
	}
	
	@Override
	public byte[] setData(Req req) throws Exception 
	{
		byte bs[] = null;
		// Action 2 goes to SetBalanced, 224 and 20290 build the SMS activation body, and every
		// other action, including 223, falls to SetLogin.
		switch(req.action)
		{
		case 2:
			bs = SetBalanced(req);
			break;
		case 224://激活短信
		case 20290://激活短信
			bs = SetActiveSMS(req);
			break;
		default:
			bs = SetLogin(req);//登录
			break;
		}
		
		return bs;
	}
	
	@Override
	public synchronized void getData(Req req) throws Exception 
	{
		// After a third-party login the reply is not examined: the pad build closes the popup and
		// runs dealPadInterfaceData, and the phone build does nothing here.
		if(Rc.isPWChecked )//处理三方
		{
			if(!Rc.cfg.IsPhone)
			{
				record.ClosePopupWindow();
				dealPadInterfaceData();
			}
		}else
		{
				switch(req.action)
				{
				case 2:
					GetBalanced(req);
					// Action 2 returns early and skips initData and repaint; for other actions an
					// initData failure is only logged, so the repaint still runs.
					return;
				case 224://激活短信
					startDialog(941,"提示",req.errorMsg,3);
					break;
				default:
					DealLogin(req);//登陆
					break;
				}
				try {
					initData();
				} catch (Exception e) {
					TztLog.i("","initData Error");
					TztLog.e("error", TztLog.getStackTraceString(e));
				}
			repaint();
		}
	}
	public void doDealAfterGetData(int nAction) {
		switch(nAction)
		{
		// After 204 or 223 the get-code button is disabled and the layout refreshed; on pad the
		// popup is closed first.
		case 204:
		case 223:
			if(!Rc.cfg.IsPhone)
				record.ClosePopupWindow();
			if(m_MsgBtn!=null)
			{
				m_MsgBtn.setEnabled(false);
				RefreshLayout();
			}
			break;
		case 20290://激活短信
			// Scans the parsed rows for the first whose column 0 equals the SIM index as text,
			// e.g. index 3 matches a row starting "3"; its column 2 becomes smscode and column 1
			// smscontent. If no row matches, both stay empty and the same error as for missing
			// rows is shown.
			if(d.m_pDwRect!=null)
			{
				int yysindex = getSIMIndex();
				String smscode="",smscontent="";
				for(int i=0; i < d.m_pDwRect.length; i++)
				{
					if(d.m_pDwRect[i][0].equals(String.valueOf(yysindex)))
					{
						smscode = d.m_pDwRect[i][2];
						smscontent = d.m_pDwRect[i][1];
						break;
					}
				}
				
				if(smscode.length()>0 && smscontent.length()>0)
				{
					sendSMS(smscode,smscontent);
				}
				else
				{
					showErrorMessage("获取短信通道失败",0);
				}
			}
			else
			{
				showErrorMessage("获取短信通道失败",0);
			}
			break;
		}
	}
	
	//获取三大运营商识别号
	private int getSIMIndex() 
	{
		// getSimOperator returns the SIM's MCC+MNC digits; the listed values map to index 2, 3 or
		// 1, and any other value gives -1.
		String simOperator=m_pTelephonyManager.getSimOperator();
		int yysindex=-1;
		if(simOperator.equals("46000") || simOperator.equals("46002")||simOperator.equals("46007")) 
		{
			yysindex = 2;
		}else if(simOperator.equals("46001"))
		{
			yysindex = 3;
		}
		else if(simOperator.equals("46003")){
			yysindex = 1;
		}
		return yysindex;
	}
	
	public void onInit() 
	{
		removeAllViews();
		
		
		/***
		 * 如果父窗口已经是滚动条了，就不再需要添加本窗口的滚动条了
		 */
		if(!(m_pView instanceof MyScrollView))
		{
			// Here this layout owns the scrolling: the ScrollView takes the full body height from
			// GetBodyHeight and wraps a vertical layout that grows with its content.
			bHaveScoll = false;
			mScrollView = new ScrollView(getContext());
			mScrollView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
					GetBodyHeight()));
			mScrollLayout = new LinearLayout(getContext());
			mScrollLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));
			mScrollLayout.setOrientation(LinearLayout.VERTICAL);
			mScrollView.addView(mScrollLayout);
		}else
		{
			mScrollView = null;
			mScrollLayout = null;
			bHaveScoll = true;
		}
		/***-----------------头部标题-------------------**/
		m_TopLabelTextView = newTopTextView("请输入手机号码作为帐号");

		/***-----------------中间的头和文字验证码图片布局-------------------**/
		if(!Rc.cfg.IsPhone)	//PAD版的标题布局
			PopTitleSplitLayout = newPopTitleSplit();

		m_MobileCodeLayout = newLinearLayout(Pub.getDrawabelID(getContext(),"tzt_tablegroupcellheader"),LinearLayout.VERTICAL);
		m_EditText = newEditText("输入手机号码",LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		m_EditText.setText(Rc.MOBILECODE);
		m_MobileCodeLayout.addView(m_EditText);		
				
		m_PasswordLayout = newLinearLayout(Pub.getDrawabelID(getContext(),"tzt_tablegroupcellcenter"),LinearLayout.HORIZONTAL);
		m_PassWordEditText = newEditText("输入验证码",LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		m_PassWordEditText.setText(Rc.CHECKKEY);
		m_PassWordEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		m_PasswordLayout.addView(m_PassWordEditText);

		m_SavePwdLayout = newLinearLayout(Pub.getDrawabelID(getContext(),"tzt_tablegroupcellfooter"),2);
		m_LoginBtn = newButton("立即激活",LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		m_LoginBtn.setOnClickListener(pLoginClickListener);
		m_SavePwdLayout.addView(m_LoginBtn);

		m_LoginLayout = newLinearLayout(Pub.getDrawabelID(getContext(),"tzt_tablegroupcellcenter"),LinearLayout.HORIZONTAL);
		m_MsgBtn = newButton("获取验证码",LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		m_MsgBtn.setOnClickListener(pActiviteClickListener);
		m_LoginLayout.addView(m_MsgBtn);
		
		//================添加布局到主窗口=============
		if(mScrollView != null && !bHaveScoll)
		{
			mScrollLayout.addView(PopTitleSplitLayout);
			mScrollLayout.addView(m_MobileCodeLayout);
			mScrollLayout.addView(m_LoginLayout);
			mScrollLayout.addView(m_PasswordLayout);
			mScrollLayout.addView(m_SavePwdLayout);
			addView(mScrollView);
		}
		else
		{
			addView(PopTitleSplitLayout);
			addView(m_MobileCodeLayout);
			addView(m_LoginLayout);
			addView(m_PasswordLayout);
			addView(m_SavePwdLayout);
		}
		
		if(!Rc.cfg.IsPhone && (record.getViewGroup(m_pView) != null))
		{
			// Pad only: a progress bar sized from the view group's ProgressBarSize is added hidden
			// after the form, so it shows below it when made visible.
			ProgressLayout = newLinearLayout(-1,0);
			ProgressBar m_vProgressBar = new ProgressBar(Rc.m_pActivity);
			m_vProgressBar.setMinimumWidth(record.getViewGroup(m_pView).ProgressBarSize);
			m_vProgressBar.setMinimumHeight(record.getViewGroup(m_pView).ProgressBarSize);
			ProgressLayout.addView(m_vProgressBar);
			this.addView(ProgressLayout);
			ProgressLayout.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Activate button: ignored while m_bHaveSending is set; otherwise closes the soft keyboard and
	 * logs in with the entered number and code.
	 */
	View.OnClickListener pLoginClickListener = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
 			//登录处理
			if(!m_bHaveSending)
			{
				CloseSysKeyBoard();
				GoToLogin(0);
			}
		}
	};
	/**
	 * 激活短信
	 */
	View.OnClickListener pActiviteClickListener = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
 			//获取验证码
			if(!m_bHaveSending)
			{
				// Same pending-request guard as the activate button; the code request goes through
				// setSMSReq.
				CloseSysKeyBoard();
				setSMSReq();
			}
		}
	};
	@Override
	public int GetBodyWidth() {

		// Body width less the border padding on both sides, e.g. a body 500 wide with padding 10
		// gives 480.
		return m_pBodyRect.Width() - m_nBorderPadding * 2;
	}	
	
	@Override
	public void setSMSReq()
	{
		String code = m_EditText.getText().toString();
		if(Pub.IsPhoneNum(code))
		{
			// The number is stored before sendSMS because sendSMS checks Rc.MOBILECODE, so when
			// reached from here it always takes the request branch.
			Rc.MOBILECODE = code;
			sendSMS();
		}
		else{
			record.showToast("请输入手机号码");
		}
	}
	
	public void sendSMS() 
	{
		if( Pub.IsPhoneNum(Rc.MOBILECODE) ){
			Req req = new Req(224,0,this);//验证码请求
			if(req != null)
			{
				req.IsBg = false;
				req.sendData();
			}
		}
		else{
			createReqWithoutLink();		//无连接的验证码请求
		}
	}
	
	@Override
	public boolean IsNullPhoneNum(String moblieCode)
	{
		// Returns true only for a non-null string of at least one character; null or an empty
		// string gives false.
		boolean result= false;
		if(moblieCode != null && moblieCode.length() > 0)
		{
			result= true;
		}
		return result;
	}
	
}
