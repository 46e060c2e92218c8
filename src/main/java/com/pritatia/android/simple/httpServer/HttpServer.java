package com.pritatia.android.simple.httpServer;

import com.pritatia.android.simple.app.Pub;
import com.pritatia.android.simple.app.Rc;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * The app's local web server on loopback. A file kept under TztData is served from there, any other
 * is fetched from the server first and kept, with its check key listed in tztfilelist.txt.
 */
public class HttpServer extends NanoHTTPD {

	/** The check-key list, a "name=key" line a file. */
	private static String m_sCheckKeyFile = "";

	public HttpServer(int port) throws IOException {
		super("localhost", port);
		new File("data/data/" + Pub.getPackageName() + "/TztData").mkdirs();
		m_sCheckKeyFile = new OperatMemory(this, "tztfilelist.txt").getCheckFileString();
		start(SOCKET_READ_TIMEOUT, true);
	}

	public static synchronized String getCheckKeyFileString() {
		return m_sCheckKeyFile;
	}

	/** Lists key under name; a name already listed keeps its key unless bReplace. */
	public static synchronized void appendCheckKeyFileString(String name, String key, boolean bReplace) {
		StringBuilder sb = new StringBuilder();
		boolean bFound = false;
		for (String sLine : Pub.split(m_sCheckKeyFile, "\r\n")) {
			if (sLine.startsWith(name + "=")) {
				bFound = true;
				if (bReplace)
					sLine = name + "=" + key;
			}
			sb.append(sLine).append("\r\n");
		}
		if (!bFound)
			sb.append(name).append("=").append(key).append("\r\n");
		m_sCheckKeyFile = sb.toString();
	}

	@Override
	public Response serve(IHTTPSession session) {
		String sUri = session.getUri();
		OperatMemory pFile = new OperatMemory(this, sUri);
		if (!pFile.checkFileExists())
			pFile.doSaveToSdcard(sUri);
		InputStream in = pFile.getInputStreamFromMemory();
		if (in == null)
			return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "Not Found");
		String sExt = pFile.getFileExt();
		if (pFile.isImage()) {
			Connector pConnector = new Connector();
			Rc.cfg.ShowBinaryFile(this, pConnector, sUri, pFile.saveName, sExt);
			if (pConnector.response != null)
				return pConnector.response;
		}
		String sMime = sExt.startsWith("HTM") ? "text/html; charset=utf-8"
				: pFile.isImage() ? "image/" + sExt.toLowerCase() : "text/plain; charset=utf-8";
		Response res = newChunkedResponse(Response.Status.OK, sMime, in);
		res.addHeader("Last-Modified", pFile.getFileGMTTime());
		return res;
	}
}
