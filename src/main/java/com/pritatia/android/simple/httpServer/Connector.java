package com.pritatia.android.simple.httpServer;

import fi.iki.elonen.NanoHTTPD.Response;

/** One request of the local web server; a config's ShowBinaryFile may set its answer. */
public class Connector {

	public Response response;
}
