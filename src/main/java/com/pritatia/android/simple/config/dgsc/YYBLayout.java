/*
 * A card with an office's name, its address and a row that holds the phone with two buttons.
 * setValue stores the row and fills the texts. The detail button passes columns 1, 2 and 5 to page
 * 1073, and the map button opens the map activity with the row's coordinates. Both buttons read
 * the stored row, so setValue must run before they are clicked.
 */
package com.pritatia.android.simple.config.dgsc;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pritatia.android.simple.app.Pub;
import com.pritatia.android.simple.app.Rc;
import com.pritatia.android.simple.base.LayoutBase;
import com.pritatia.android.simple.maps.TztBaiduMapActivity;

public class YYBLayout extends LinearLayout {

	public TextView txt_title;
	public TextView txt_addr;
	public TextView txt_Tel;
	private LinearLayout btn_layout;
	public Button btn_detile, btn_map;

	/**
	 * Null until setValue runs; both click handlers read it.
	 */
	public String[] m_pDwRect;

	public YYBLayout(final LayoutBase context, int w, int h) {
		super(context.getContext());
		this.setOrientation(VERTICAL);
		this.setGravity(Gravity.CENTER_HORIZONTAL);
		this.setLayoutParams(new LayoutParams(w, h));
		this.setPadding(0, 5, 0, 5);
		txt_title = newTextView();
		// Each text row is a third of the height minus the 10 px padding: h = 100 gives 30 px
		// rows.
		txt_title.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
				(h - 10) / 3));
		this.addView(txt_title);

		txt_addr = newTextView();
		txt_addr.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
				(h - 10) / 3));
		this.addView(txt_addr);

		txt_Tel = newTextView();
		txt_Tel.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,
				(h - 10) / 3));

		btn_layout = new LinearLayout(getContext());
		// The button row takes a full third, 33 px for h = 100.
		btn_layout.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
				h / 3));
		btn_layout.setOrientation(HORIZONTAL);
		btn_layout.setGravity(Gravity.LEFT | Gravity.CENTER);
		btn_layout.addView(txt_Tel);
		TextView spacer = newTextView();
		LayoutParams spacerParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		// Weighted spacer that takes the spare width and pushes both buttons to the right of the
		// phone.
		spacerParams.weight = 1.25f;
		spacer.setLayoutParams(spacerParams);

		btn_layout.addView(spacer);

		btn_detile = new Button(btn_layout.getContext());
		btn_detile.setBackgroundResource(Pub.getDrawabelID(getContext(),
				"tztdaohang2"));
		btn_detile.setLayoutParams(new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT));
		btn_detile.setText("网点信息");
		btn_detile.setPadding(0, 0, 0, 0);
		btn_detile.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Name, address and phone are joined with "|\r\n", the separator
				// TztYYBDetailLayout splits on.
				String strContent = m_pDwRect[1] + "|\r\n" + m_pDwRect[2] + "|\r\n"
						+ m_pDwRect[5] + "|\r\n";
				Pub.SetParam("PARAM_STOCKDETAIL_CONTENT", strContent);
				context.ChangePage(1073, true);
			}
		});

		btn_map = new Button(btn_layout.getContext());
		btn_map.setPadding(0, 0, 0, 0);
		btn_map.setBackgroundResource(Pub.getDrawabelID(getContext(),
				"tztdaohang2"));
		btn_map.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.FILL_PARENT));
		btn_map.setText("地图定位");
		btn_map.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				// Column 8 is passed as the latitude and column 7 as the longitude; an empty or
				// non-numeric one as 0, the map's own default.
				intent.putExtra("yinYuBuLat",
						Pub.GetDouble(m_pDwRect[8], 0));
				intent.putExtra("yinYuBuLng",
						Pub.GetDouble(m_pDwRect[7], 0));
				// The activity is named by class within this app's package and started from the
				// shared activity, not from this view.
				intent.setClassName(Pub.getPackageName(),
						TztBaiduMapActivity.class.getName());
				Rc.m_pActivity.startActivity(intent);
			}
		});
		btn_layout.addView(btn_detile);
		btn_layout.addView(btn_map);
		this.addView(btn_layout);

	}

	public YYBLayout(LayoutBase parent, int h) {
		// Cards made this way fill their parent's width.
		this(parent, LayoutParams.FILL_PARENT, h);
	}

	private TextView newTextView() {
		TextView tmp = new TextView(getContext());
		// A throwaway Button supplies its text colours so the labels match the buttons.
		tmp.setTextColor(new Button(getContext()).getTextColors());
		tmp.setSingleLine();
		tmp.setPadding(20, 5, 20, 5);
		return tmp;
	}

	public void setValue(String[] dwrect) {
		m_pDwRect = dwrect;
		// Columns 1, 2 and 5 hold the name, address and phone.
		txt_title.setText(m_pDwRect[1]);
		txt_addr.setText(m_pDwRect[2]);
		txt_Tel.setText(m_pDwRect[5]);
		invalidate();
	}

}
