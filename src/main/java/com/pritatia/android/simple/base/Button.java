package com.pritatia.android.simple.base;

import android.content.Context;

/** A toolbar button; m_nAcrion is the action it stands for. */
public class Button extends android.widget.Button {

	public int m_nAcrion;

	public Button(Context context, int nAction, String sTitle) {
		super(context);
		m_nAcrion = nAction;
		setText(sTitle);
	}
}
