package com.pritatia.android.simple.app;

import android.os.Handler;
import android.os.Looper;

import com.pritatia.android.simple.base.LayoutBase;
import com.pritatia.android.simple.tool.TStream;
import com.pritatia.android.simple.tool.TztLog;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * One request of a page to the server and its answer. The page packs it (setData), it goes to the
 * server named by the setting "tztserver" off the UI thread, and the answer comes back on the UI
 * thread: ErrorNo below 0 to SetReqErrorMsg, else to getData.
 */
public class Req {

	public int action;
	public int errorNo;
	public String errorMsg = "";
	public boolean IsBg;
	private int m_nLink;
	private LayoutBase m_pOwner;
	private final HashMap<String, String> m_pAns = new HashMap<String, String>();

	public Req() {
	}

	public Req(int action, int n, LayoutBase owner) {
		this.action = action;
		this.m_nLink = n;
		this.m_pOwner = owner;
	}

	public void sendData() {
		final byte[] pData;
		try {
			pData = m_pOwner.setData(this);
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
			m_pOwner.m_bHaveSending = false;
			return;
		}
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread() {
			public void run() {
				try {
					readAnswer(post(pData));
				} catch (Exception e) {
					TztLog.e("Req", TztLog.getStackTraceString(e));
					errorNo = -1;
					errorMsg = "网络连接失败!";
				}
				handler.post(new Runnable() {
					public void run() {
						m_pOwner.m_bHaveSending = false;
						try {
							if (errorNo < 0)
								m_pOwner.SetReqErrorMsg(errorMsg, 3, Req.this);
							else
								m_pOwner.getData(Req.this);
						} catch (Exception e) {
							TztLog.e("error", TztLog.getStackTraceString(e));
						}
					}
				});
			}
		}.start();
	}

	private byte[] post(byte[] pData) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(Pub.GetParam("tztserver", false)).openConnection();
		conn.setDoOutput(true);
		conn.setConnectTimeout(10000);
		conn.setReadTimeout(30000);
		conn.setRequestMethod("POST");
		OutputStream out = conn.getOutputStream();
		out.write(pData == null ? new byte[0] : pData);
		out.close();
		InputStream in = conn.getInputStream();
		byte[] pAns = in.readAllBytes();
		in.close();
		return pAns;
	}

	private void readAnswer(byte[] pAns) throws Exception {
		DataInputStream in = new DataInputStream(new ByteArrayInputStream(pAns));
		try {
			while (true) {
				String sKey = in.readUTF();
				byte[] pValue = new byte[in.readInt()];
				in.readFully(pValue);
				m_pAns.put(sKey, new String(pValue, StandardCharsets.UTF_8));
			}
		} catch (EOFException e) {
		}
		errorNo = GetInt2013("ErrorNo");
		errorMsg = m_pAns.containsKey("ErrorMsg") ? m_pAns.get("ErrorMsg") : "";
	}

	/** Counts the characters ch in s. */
	public static int CharCount(String s, int ch) {
		int n = 0;
		for (int i = 0; s != null && i < s.length(); i++)
			if (s.charAt(i) == ch)
				n++;
		return n;
	}

	/** At most n rows of the grid s (rows end with CR LF, columns with '|'). */
	public String[][] parseDealInfo(String s, int n) {
		String[] pRows = Pub.split(s, "\r\n");
		int nRows = Math.min(Math.max(n, 0), pRows.length);
		String[][] pDwRect = new String[nRows][];
		for (int i = 0; i < nRows; i++)
			pDwRect[i] = Pub.split(pRows[i], "|");
		return pDwRect;
	}

	/** Writes the fields every request carries: the action, the phone, its check key and the account. */
	public void addFunction(TStream st) throws Exception {
		TStream.WriteFieldUTF(st, "Action", "" + action);
		TStream.WriteFieldUTF(st, "Link", "" + m_nLink);
		TStream.WriteFieldUTF(st, "MobileCode", Rc.MOBILECODE);
		TStream.WriteFieldUTF(st, "CheckKey", Rc.CHECKKEY);
		if (Rc.curAccount != null)
			TStream.WriteFieldUTF(st, "Account", Rc.curAccount.account);
	}

	/** The answer's field key, or null when it has none. */
	public String GetString2013(boolean b, String key) {
		return m_pAns.get(key);
	}

	public int GetInt2013(String key) {
		return Pub.parseInt(m_pAns.get(key));
	}

	public int GetIndex2013(String key, int def) {
		String s = m_pAns.get(key);
		return Pub.IsStringEmpty(s) ? def : Pub.parseInt(s);
	}

	/** The big-endian integer in len bytes of b from off. */
	public int getInt(byte[] b, int off, int len) {
		int n = 0;
		for (int i = off; i < off + len; i++)
			n = (n << 8) | (b[i] & 0xff);
		return n;
	}

	public long getUnsignedInt(int v) {
		return v & 0xffffffffL;
	}
}
