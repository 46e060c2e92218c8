package com.pritatia.android.simple.httpServer;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

/** The local web server's base, on the NanoHTTPD library. */
public abstract class NanoHTTPD extends fi.iki.elonen.NanoHTTPD {

	public NanoHTTPD(String hostname, int port) {
		super(hostname, port);
	}

	/** The date format of HTTP headers. */
	public static SimpleDateFormat getGMTFormat() {
		SimpleDateFormat dfGMT = new SimpleDateFormat("E, d MMM yyyy HH:mm:ss 'GMT'", Locale.US);
		dfGMT.setTimeZone(TimeZone.getTimeZone("GMT"));
		return dfGMT;
	}
}
