/*
 * Runs the trade login. A tap on the confirm button checks that account and password are filled,
 * then sends request 100 with the account, the password and the code of the chosen account type.
 * On the answer, getData makes the account current and stores it as the last trade account in the
 * tztconfig preferences. It then opens the page that Rc.GetGotoFunction(-1) names, or goes back
 * when none is set. m_bHaveSending is set before sending, so further taps send nothing while it
 * stays set. m_nAccountType is kept by the spinner listener and picks the code from
 * lsAccountTypeIndex.
 */
package com.pritatia.android.simple.layout;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.pritatia.android.simple.app.Pub;
import com.pritatia.android.simple.app.Rc;
import com.pritatia.android.simple.app.Req;
import com.pritatia.android.simple.app.TradeAccount;
import com.pritatia.android.simple.base.CRect;
import com.pritatia.android.simple.base.LayoutBase;
import com.pritatia.android.simple.tool.TStream;

/**
 * The trade login: account, account type and password go to the server; on success Rc.curAccount
 * holds the account and the page the login gate kept opens.
 */
public class JYLoginLayout extends LayoutBase {

	/** The trade login request. */
	public static final int ACTION_LOGIN = 100;
	protected ScrollView mScrollView;
	protected LinearLayout mScrollLayout;
	protected boolean bHaveScoll;
	protected TextView m_TopLabelTextView;
	protected LinearLayout PopTitleSplitLayout;
	protected Spinner m_YybListTypeSpinner;
	protected Spinner m_AccountTypeSpinner;
	protected java.util.ArrayList<String> lsAccountType;
	/**
	 * Holds the code sent as accounttype at each spinner position; m_nAccountType indexes it.
	 */
	protected java.util.ArrayList<String> lsAccountTypeIndex;
	protected LinearLayout m_loginNameLayout;
	protected EditText m_HxscUserAccountEditText;
	/**
	 * The last account that logged in, read from LASTTRADEACCOUNT at construction and rewritten
	 * after each success.
	 */
	protected String m_lastTradeAccount;
	protected LinearLayout m_PasswordLayout;
	protected EditText m_PasswordEditText;
	protected LinearLayout m_btnConfimBackLayout;
	protected Button m_btnConfim;
	protected Button m_btnBack;
	protected TextView m_InfoTextView;
	protected LinearLayout ProgressLayout;
	/**
	 * Position chosen in the account type spinner; it starts at 0, so the first code is sent when
	 * nothing was chosen.
	 */
	private int m_nAccountType;
	/**
	 * The account as trimmed at send time; setData and getData use this copy, so an edit made
	 * while the request runs changes neither what is sent nor what is stored.
	 */
	private String m_sAccount;

	protected AdapterView.OnItemSelectedListener mSpinnerItemClk = new AdapterView.OnItemSelectedListener() {
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			// Only the account type spinner moves the index; any other spinner given this listener
			// is ignored.
			if (parent == m_AccountTypeSpinner)
				m_nAccountType = position;
		}

		public void onNothingSelected(AdapterView<?> parent) {
		}
	};

	protected View.OnClickListener pLoginClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			// Taps are dropped while a request is out.
			if (!m_bHaveSending)
				sendLogin();
		}
	};

	protected View.OnClickListener pBackClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			BackPage();
		}
	};

	public JYLoginLayout(Activity a, View pView, int nPageType, CRect r) {
		super(a, pView, r, nPageType, false);
		d.m_sTitle = "交易登录";
		// The empty default stands for no stored account.
		m_lastTradeAccount = getPrefs().getString("LASTTRADEACCOUNT", "");
		onInit();
	}

	private SharedPreferences getPrefs() {
		return Rc.m_pActivity.getSharedPreferences("tztconfig", Activity.MODE_PRIVATE);
	}

	private void sendLogin() {
		// Trimmed, so an account of only spaces counts as empty; the password below is not
		// trimmed.
		m_sAccount = m_HxscUserAccountEditText.getText().toString().trim();
		if (Pub.IsStringEmpty(m_sAccount)) {
			startDialog(941, "提示信息", "请输入交易账号", 3);
			return;
		}
		if (Pub.IsStringEmpty(m_PasswordEditText.getText().toString())) {
			startDialog(941, "提示信息", "请输入交易密码", 3);
			return;
		}
		// Set before sending so the click listener drops any further tap.
		m_bHaveSending = true;
		Req req = new Req(ACTION_LOGIN, 1, this);
		req.IsBg = false;
		req.sendData();
	}

	@Override
	public void createReq(boolean IsBg) {
		// Only foreground requests retitle the page; both kinds then build the request the same
		// way.
		if (!IsBg)
			setTitle();
		createReqWithoutLink();
	}

	@Override
	public byte[] setData(Req req) throws Exception {
		TStream st = TStream.GetPacketStream();
		req.addFunction(st);
		TStream.WriteFieldUTF(st, "account", m_sAccount);
		TStream.WriteFieldUTF(st, "password", m_PasswordEditText.getText().toString());
		// The code at the selected position; for example, position 1 sends
		// lsAccountTypeIndex.get(1).
		TStream.WriteFieldUTF(st, "accounttype", lsAccountTypeIndex.get(m_nAccountType));
		return st.toByteArray();
	}

	@Override
	public void getData(Req req) throws Exception {
		// The sent account becomes current and is persisted; apply writes the preference in the
		// background.
		Rc.curAccount = new TradeAccount(m_sAccount);
		m_lastTradeAccount = m_sAccount;
		getPrefs().edit().putString("LASTTRADEACCOUNT", m_sAccount).apply();
		// The page kept by the login gate; -1 means none, and any value not above zero goes back
		// instead.
		int nPageType = Rc.GetGotoFunction(-1);
		if (nPageType > 0)
			ChangePage(nPageType, false);
		else
			BackPage();
	}

	public Spinner newSpinner(String prompt) {
		Spinner spinner = new Spinner(getContext(), Spinner.MODE_DIALOG);
		spinner.setPrompt(prompt);
		return spinner;
	}

	public LinearLayout newMultyLinearLayout(int nBackground, int nType) {
		LinearLayout layout = newLinearLayout(nBackground, nType);
		// A weight sum of 2 lets two children of weight 1 split the row in halves.
		layout.setWeightSum(2);
		return layout;
	}

	public TextView newDetailTextView(String s) {
		TextView v = newTopTextView(s);
		v.setTextColor(0xff808080);
		return v;
	}

	/** Whether e takes the system keyboard (b, where the config has one). */
	public void SetDefalutKeyMode(boolean b, EditText e) {
		// The soft keyboard opens on focus only when b is true and the config has a keyboard.
		e.setShowSoftInputOnFocus(b && Rc.cfg.haveKeyBoard());
	}
}
