package com.pritatia.android.simple.maps;

import android.app.Activity;
import android.os.Bundle;

import com.pritatia.R;

/** Shows an office's position (extras yinYuBuLat, yinYuBuLng) on the map. */
public class TztBaiduMapActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tzt_baidumap);
		TztMapView map = findViewById(R.id.mapsView);
		map.setMarker(getIntent().getDoubleExtra("yinYuBuLat", 0), getIntent().getDoubleExtra("yinYuBuLng", 0));
	}
}
