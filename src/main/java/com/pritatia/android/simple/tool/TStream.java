package com.pritatia.android.simple.tool;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * A request packet: a run of fields, each the key (writeUTF) then the value as a length and its
 * UTF-8 bytes.
 */
public class TStream {

	private final ByteArrayOutputStream m_pBuf = new ByteArrayOutputStream();
	private final DataOutputStream m_pOut = new DataOutputStream(m_pBuf);

	public static TStream GetPacketStream() {
		return new TStream();
	}

	public static void WriteFieldUTF(TStream st, String key, String value) throws IOException {
		byte[] pValue = (value == null ? "" : value).getBytes(StandardCharsets.UTF_8);
		st.m_pOut.writeUTF(key);
		st.m_pOut.writeInt(pValue.length);
		st.m_pOut.write(pValue);
	}

	public byte[] toByteArray() {
		return m_pBuf.toByteArray();
	}
}
