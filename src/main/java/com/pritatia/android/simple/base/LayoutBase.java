/*
 * Base of the pages the host shows: a vertical layout holding its page type and title in d, its
 * body rectangle and its parent view. On opening a page, the host calls setTitle and setToolBar,
 * then createReq. Subclasses override setData to pack a request, and getData or doDealAfterGetData
 * to read the answer that Req hands back on the UI thread. Navigation and the shared title and
 * toolbar go through the host found by walking up from m_pView. Dialogs report back through
 * DealDialogAction.
 */
package com.pritatia.android.simple.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pritatia.android.simple.app.Req;
import com.pritatia.android.simple.app.TztRecord;
import com.pritatia.android.simple.app.TztViewGroup;

/** A page: a vertical layout in the page host, with its request to the server and the answer. */
public class LayoutBase extends LinearLayout {

	/**
	 * The constructor sets m_nPageType, which setToolBar uses to pick the setting "toolbar" plus
	 * the type.
	 */
	protected TztPageData d = new TztPageData();
	/** The parent view the page was built in. */
	protected View m_pView;
	protected CRect m_pBodyRect;
	protected TztRecord record = TztRecord.GetIns();
	/**
	 * Five dip in pixels, used as padding by the view helpers below.
	 */
	protected int m_nBorderPadding;
	/**
	 * Cleared when a request cannot be packed, when its answer or error arrives, and by
	 * createReqWithoutLink and SetReqErrorMsg.
	 */
	public boolean m_bHaveSending;

	public LayoutBase(Activity pContext, View pParent, CRect pBodyRect, int nPageType, boolean b) {
		super(pContext);
		setOrientation(VERTICAL);
		m_pView = pParent;
		m_pBodyRect = pBodyRect;
		d.m_nPageType = nPageType;
		m_nBorderPadding = record.Dip2Pix(5);
	}

	public void onInit() {
	}

	/** Sends the page's request; a page without one sends nothing. */
	public void createReq(boolean IsBg) {
		createReqWithoutLink();
	}

	public byte[] setData(Req req) throws Exception {
		// Req.post sends a null body as an empty one.
		return null;
	}

	public void getData(Req req) throws Exception {
		// By default the answer only passes the request's action on to doDealAfterGetData.
		dealAfterGetData(req);
	}

	public void doDealAfterGetData(int nAction) {
	}

	/** An error answer: its message in dialog 941. */
	public void SetReqErrorMsg(String msg, int n, Req req) {
		m_bHaveSending = false;
		if (msg != null && msg.length() > 0)
			startDialog(941, "提示信息", msg, 3);
	}

	public void setTitle() {
		setTitle(d.m_sTitle, "", "");
	}

	public void setTitle(String a, String b, String c) {
		TztViewGroup vg = record.getViewGroup(m_pView);
		// Only the page on top of the host's stack may set the shared title, so a page that is
		// built but not shown cannot overwrite the visible title.
		if (vg != null && vg.GetCurrentPage() == this)
			vg.SetTitle(a);
	}

	/** A toolbar action that the page does not handle opens the page it names. */
	public void onbtnClicked(Button b) {
		// The current page is kept under the new one, so back returns here; a type behind the
		// login gate opens the trade login first.
		ChangePage(b.m_nAcrion, true);
	}

	/**
	 * Dialog id with OK (DealDialogAction(id, KEYCODE_DPAD_CENTER)) and, for type 0, cancel; cancel and
	 * back give KEYCODE_BACK.
	 */
	public void startDialog(final int id, String title, String msg, int type) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getContext()).setTitle(title).setMessage(msg)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// OK reports KEYCODE_DPAD_CENTER, so DealDialogAction tells confirm from
						// cancel by key code and tells dialogs apart by id.
						DealDialogAction(id, KeyEvent.KEYCODE_DPAD_CENTER);
					}
				}).setOnCancelListener(new DialogInterface.OnCancelListener() {
					public void onCancel(DialogInterface dialog) {
						DealDialogAction(id, KeyEvent.KEYCODE_BACK);
					}
				});
		if (type == 0) {
			builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					DealDialogAction(id, KeyEvent.KEYCODE_BACK);
				}
			});
		}
		builder.show();
	}

	public void DealDialogAction(int nAction, int nKeyCode) {
	}

	public void ChangePage(int nPageType, boolean b) {
		// The page must sit inside a TztViewGroup, because getViewGroup returns null otherwise.
		record.getViewGroup(m_pView).ChangePage(nPageType, b);
	}

	public void BackPage() {
		record.getViewGroup(m_pView).BackPage();
	}

	public int GetBodyHeight() {
		// This is the screen height minus the title and toolbar heights; for example, 1920 minus
		// 100 minus 80 gives 1740.
		return m_pBodyRect.Height();
	}

	public int GetBodyWidth() {
		return m_pBodyRect.Width();
	}

	public void RefreshLayout() {
		// requestLayout measures again after rows change, and invalidate redraws the page.
		requestLayout();
		invalidate();
	}

	public void dealAfterGetData(Req req) {
		doDealAfterGetData(req.action);
	}

	/** The page sends nothing this time. */
	public void createReqWithoutLink() {
		m_bHaveSending = false;
	}

	public void repaint() {
		invalidate();
	}

	public void setToolBar() {
		TztViewGroup vg = record.getViewGroup(m_pView);
		// As with the title, only the page on top fills the shared toolbar.
		if (vg != null && vg.GetCurrentPage() == this)
			vg.SetToolBar(this, d.m_nPageType);
	}

	public void initData() {
	}

	public TextView newTopTextView(String s) {
		TextView v = new TextView(getContext());
		v.setText(s);
		v.setPadding(m_nBorderPadding, m_nBorderPadding, m_nBorderPadding, m_nBorderPadding);
		return v;
	}

	/** A row with background nBackground (none when not above 0); nType 1 vertical, 2 centred, else horizontal. */
	public LinearLayout newLinearLayout(int nBackground, int nType) {
		LinearLayout layout = new LinearLayout(getContext());
		layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		if (nBackground > 0)
			layout.setBackgroundResource(nBackground);
		// Any nType other than 1 is horizontal, so nType 2 gives a horizontal row with centred
		// content.
		layout.setOrientation(nType == 1 ? VERTICAL : HORIZONTAL);
		if (nType == 2)
			layout.setGravity(Gravity.CENTER);
		layout.setPadding(m_nBorderPadding, m_nBorderPadding, m_nBorderPadding, m_nBorderPadding);
		return layout;
	}

	public EditText newEditText(String hint, int w, int h) {
		EditText edit = new EditText(getContext());
		edit.setHint(hint);
		edit.setSingleLine();
		edit.setLayoutParams(new LinearLayout.LayoutParams(w, h));
		return edit;
	}

	/** A button w by h; a height of 0 wraps the text. */
	public android.widget.Button newButton(String text, int w, int h) {
		android.widget.Button btn = new android.widget.Button(getContext());
		btn.setText(text);
		btn.setLayoutParams(new LinearLayout.LayoutParams(w, h == 0 ? LinearLayout.LayoutParams.WRAP_CONTENT : h));
		return btn;
	}

	public LinearLayout newPopTitleSplit() {
		LinearLayout split = new LinearLayout(getContext());
		// A full-width grey line two pixels high.
		split.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 2));
		split.setBackgroundColor(0xffc0c0c0);
		return split;
	}

	public void showErrorMessage(String msg, int n) {
		// Unlike SetReqErrorMsg, this shows the dialog even for an empty message and leaves
		// m_bHaveSending as it is.
		startDialog(941, "提示信息", msg, 3);
	}
}
