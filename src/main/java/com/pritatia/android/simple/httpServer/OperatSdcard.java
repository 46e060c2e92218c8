package com.pritatia.android.simple.httpServer;

import android.graphics.Bitmap;

import com.pritatia.android.simple.app.Pub;
import com.pritatia.android.simple.tool.TztLog;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** A web file of the local server: where it is kept, and its fetch from the server. */
public abstract class OperatSdcard {

	protected String FILE_PATH;
	protected String ALBUM_PATH;
	protected String UrlPath;
	protected String sourceParam;
	protected String saveName;
	protected String fileSuffix;
	protected String sourcePath;
	protected boolean bImage;
	/** The suffixes of text files; any other is an image. */
	protected String[] textSuffix = { "HTM", "HTML", "TXT", "JS", "CSS", "XML", "JSON" };
	protected String checkKeyStr;
	protected byte[] textbyte;

	public OperatSdcard(HttpServer server, String filepath) {
		ALBUM_PATH = "data/data/" + Pub.getPackageName() + "/TztAlbum/";
	}

	/** The file url from the server (setting "tztserver", folder web/), followed by its check key; null if it has none. */
	public InputStream getFileStream(String url) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(Pub.GetParam("tztserver", false) + "web" + url)
					.openConnection();
			if (conn.getResponseCode() == HttpURLConnection.HTTP_OK)
				return conn.getInputStream();
		} catch (IOException e) {
			TztLog.e("OperatSdcard", TztLog.getStackTraceString(e));
		}
		return null;
	}

	public abstract boolean IsGetImageFile(String suffix);

	public abstract void doSaveToSdcard(String url);

	public abstract void setCheckKeyString(String url);

	public abstract boolean checkFileExists();

	public abstract String getFileGMTTime();

	public abstract String getFileExt();

	public abstract boolean isImage();

	public abstract InputStream getInputStreamFromMemory();

	public abstract void checkFileAndList(String newName);

	public abstract String InputStream2String(InputStream in) throws Exception;

	public abstract String InputStream2String(InputStream in, String enc) throws Exception;

	public abstract InputStream String2InputStream(String in) throws Exception;

	public abstract byte[] InputStream2Byte(InputStream in) throws IOException;

	public abstract InputStream byte2InputStream(byte[] in) throws Exception;

	public abstract String byte2String(byte[] in) throws Exception;

	public abstract InputStream Bitmap2InputStream(Bitmap bm);

	public abstract boolean deleteFile(String oldName);
}
