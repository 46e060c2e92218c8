/*
 * Builds the trading login form by overriding onInit of JYLoginLayout. It clears the layout, then
 * creates a top prompt, a branch-list spinner, an account field paired with an account-type
 * spinner, a password field, login and back buttons and a multi-line help text, and attaches them
 * in that order. If the host view m_pView is a MyScrollView, the widgets go straight into this
 * layout; otherwise they go into a new ScrollView wrapper. On tablets (Rc.cfg.IsPhone false) the
 * form also gets a title split row and a progress bar that starts hidden. Clicks and spinner
 * selections go to listeners inherited from the parent layout.
 */
package com.pritatia.android.simple.config.dgzqpad;

import android.app.Activity;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import com.pritatia.R;
import com.pritatia.android.simple.app.MyScrollView;
import com.pritatia.android.simple.app.Pub;
import com.pritatia.android.simple.app.Rc;
import com.pritatia.android.simple.base.CRect;
import com.pritatia.android.simple.layout.JYLoginLayout;

import java.util.ArrayList;

public class TztDgzqJyLogin extends JYLoginLayout
{

	public TztDgzqJyLogin(Activity context, View view, int nPageType,
			CRect rcBody) {
		super(context, view, nPageType, rcBody);
	}
	@Override
	public void onInit()
    {
    	// Children are removed first so that calling onInit again rebuilds the form instead of
    	// adding a second copy below the first.
    	removeAllViews();
    	this.setGravity(Gravity.LEFT);
    	
    	// A MyScrollView host already scrolls, so no inner ScrollView is built, and bHaveScoll
    	// makes the attach step below add the rows directly to this layout.
    	if(m_pView instanceof MyScrollView){
    		mScrollView = null;
    		mScrollLayout = null;
    		bHaveScoll = true;
		}
    	else{
    		bHaveScoll = false;
	    	mScrollView =  new ScrollView(getContext());
	    	// The scroll height defaults to the body height. When the m_bHaveNotScollBar flag is
	    	// set, it is the canvas height minus the title height instead.
	    	int nScolHeight = GetBodyHeight();
	    	if(d.m_bHaveNotScollBar)
	    	{
	    		nScolHeight = Rc.GetCanvasHeight()-Rc.getTitleHeight();
	    	}
	    	mScrollView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,  nScolHeight));
	    	
	    	mScrollLayout = new LinearLayout(getContext());
	    	mScrollLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,  LinearLayout.LayoutParams.WRAP_CONTENT));
	    	mScrollLayout.setOrientation(LinearLayout.VERTICAL);
	    	// The vertical mScrollLayout is the ScrollView's only child, and every form row is
	    	// added to it later.
	    	mScrollView.addView(mScrollLayout);
    	}
    	// 说明
    	this.m_TopLabelTextView = newTopTextView("请输入交易账户和密码");

    	if(!Rc.cfg.IsPhone)
    	{
    		// Title Layout
			this.PopTitleSplitLayout = newPopTitleSplit();
    	}
    	
    	// The branch spinner holds only its own prompt as item 0. Both spinners report selections
    	// to the same mSpinnerItemClk listener.
    	this.m_YybListTypeSpinner = newSpinner("选择营业部列表");
    	ArrayAdapter<String> yybadapter = new ArrayAdapter<String>(Rc.m_pActivity, R.layout.tzt_spinneradapteritem);
    	yybadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    	yybadapter.add("选择营业部列表");
    	m_YybListTypeSpinner.setAdapter(yybadapter);
    	m_YybListTypeSpinner.setSelection(0);
    	m_YybListTypeSpinner.setOnItemSelectedListener(mSpinnerItemClk);
    	//Spinner 显示账号类型
    	m_AccountTypeSpinner = newSpinner("选择账号类型");
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(Rc.m_pActivity,R.layout.tzt_spinneradapteritem); 
    	adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    	adapter.add("资金账号");
    	m_AccountTypeSpinner.setAdapter(adapter);
    	m_AccountTypeSpinner.setSelection(0);
    	m_AccountTypeSpinner.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		// lsAccountType and lsAccountTypeIndex are parallel lists, so the label at index i pairs
		// with the code at index i. Here there is one entry, with code ZJACCOUNT, matching the
		// single adapter item at selection 0.
		lsAccountType = new ArrayList<String>();
		lsAccountTypeIndex = new ArrayList<String>();
		//默认资金账号
		lsAccountType.add("资金账号");
		lsAccountTypeIndex.add("ZJACCOUNT");
		m_AccountTypeSpinner.setOnItemSelectedListener(mSpinnerItemClk);
    	
    	//添加账号  和 账号类型 
    	m_loginNameLayout = newMultyLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellheader"),2);
    	
    	// The account field gets half the body width less 40 pixels and shares the two-column row
    	// with the account-type spinner. For example, a 680-pixel body gives (680-40)/2 = 320
    	// pixels.
    	m_HxscUserAccountEditText = newEditText("请输入交易账号",
				(GetBodyWidth()-40)/2, LinearLayout.LayoutParams.WRAP_CONTENT);
		SetDefalutKeyMode(true, m_HxscUserAccountEditText);
		// The last used trade account is prefilled only when one is stored.
		if(!Pub.IsStringEmpty(m_lastTradeAccount))
		{
			m_HxscUserAccountEditText.setText(m_lastTradeAccount);
		}
		
		m_loginNameLayout.addView(m_HxscUserAccountEditText);
		m_loginNameLayout.addView(m_AccountTypeSpinner);
    
    	//添加登录密码
    	this.m_PasswordLayout = newLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenter"),  LinearLayout.HORIZONTAL);
    	this.m_PasswordEditText = newEditText("请输入交易密码", LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
    	this.m_PasswordEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    	SetDefalutKeyMode(true, m_PasswordEditText);

    	this.m_PasswordLayout.addView(m_PasswordEditText);
	    //添加登录、返回按钮
    	this.m_btnConfimBackLayout = newLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellfooter"),  2);
    			
    	this.m_btnConfim = newButton("登录", record.Dip2Pix(80), 0);
    	this.m_btnConfim.setOnClickListener(pLoginClickListener);
		// Phones label this button as back and tablets as close. Either way it uses
		// pBackClickListener.
		this.m_btnBack = newButton(Rc.cfg.IsPhone?"返回":"关闭", record.Dip2Pix(80),
		record.Dip2Pix(40));
		this.m_btnBack.setOnClickListener(pBackClickListener);
		
		this.m_btnConfimBackLayout.addView(this.m_btnConfim);
		this.m_btnConfimBackLayout.addView(this.m_btnBack);
		
		// 说明结果
		this.m_InfoTextView = newDetailTextView("1.若尚未开通手机委托，暂无法使用此功能，请至开户营业部开通手机委托方式;\r\n2.若忘记交易密码 请至开户营业部办理交易密码重置业务;");
		m_InfoTextView.setSingleLine(false);
		m_InfoTextView.setLines(5);
        
    	// The scroll wrapper is used only when it was built in this call. PopTitleSplitLayout is
    	// assigned here only on tablets, which is why both branches null-check it.
    	if(mScrollLayout != null && !bHaveScoll)
    	{
    		mScrollLayout.addView(m_TopLabelTextView);
        	if(this.PopTitleSplitLayout != null)
        		mScrollLayout.addView(this.PopTitleSplitLayout);
        	mScrollLayout.addView(this.m_loginNameLayout);
        	mScrollLayout.addView(this.m_PasswordLayout);
        	mScrollLayout.addView(this.m_btnConfimBackLayout);
        	mScrollLayout.addView(this.m_InfoTextView);
        	addView(mScrollView);
    	}
    	else
    	{
    		addView(m_TopLabelTextView);
    		if(this.PopTitleSplitLayout != null)
    			addView(this.PopTitleSplitLayout);
        	addView(this.m_loginNameLayout);
        	addView(this.m_PasswordLayout);
        	addView(this.m_btnConfimBackLayout);
        	addView(this.m_InfoTextView);
    	 }
    	
    	// On tablets, the progress bar's minimum size comes from the host view group's
    	// ProgressBarSize, and its row starts as GONE so it takes no space.
    	if(!Rc.cfg.IsPhone)
    	{
        	// ProgressBar, 并添加到(addView)ProgressLayout
            this.ProgressLayout = newLinearLayout(-1, 0);
        	ProgressBar m_vProgressBar = new ProgressBar(Rc.m_pActivity);
			m_vProgressBar.setMinimumWidth(record.getViewGroup(m_pView).ProgressBarSize);
			m_vProgressBar.setMinimumHeight(record.getViewGroup(m_pView).ProgressBarSize);
			
			this.ProgressLayout.addView(m_vProgressBar);
			this.addView(ProgressLayout);
			this.ProgressLayout.setVisibility(View.GONE);
    	}
    }

}
