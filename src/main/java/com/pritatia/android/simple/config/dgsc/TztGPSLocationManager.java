package com.pritatia.android.simple.config.dgsc;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.pritatia.android.simple.tool.TztLog;

/** The device's last known position (GPS, else network) for the office finder. */
public class TztGPSLocationManager {

	private final LocationManager m_pLocationManager;

	public TztGPSLocationManager(Activity a) {
		m_pLocationManager = (LocationManager) a.getSystemService(Context.LOCATION_SERVICE);
	}

	/** Stores the position in TztDaoHangLayout; false when the device knows none. */
	public boolean getAddr() {
		try {
			Location loc = m_pLocationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
			if (loc == null)
				loc = m_pLocationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
			if (loc == null)
				return false;
			TztDaoHangLayout.m_latitude = loc.getLatitude();
			TztDaoHangLayout.m_longitude = loc.getLongitude();
			return true;
		} catch (SecurityException e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
			return false;
		}
	}
}
