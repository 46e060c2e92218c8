package com.pritatia.android.simple.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Stand-in for the map renderer (the maker's map library is not to be had): it marks the given
 * position with a dot in its middle and writes its coordinates under it.
 */
public class TztMapView extends TextView {

	private final Paint m_pPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public TztMapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setGravity(Gravity.CENTER);
		setBackgroundColor(0xffe8f0e0);
		m_pPaint.setColor(0xffd03020);
	}

	public void setMarker(double lat, double lng) {
		setText(String.format(java.util.Locale.US, "营业部位置\n纬度 %.6f\n经度 %.6f", lat, lng));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawCircle(getWidth() / 2f, getHeight() / 2f - getLineHeight() * 3, 12, m_pPaint);
		super.onDraw(canvas);
	}
}
