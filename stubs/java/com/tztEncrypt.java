package com;

/**
 * Stand-in for the maker's native library: it undoes the reversible transform (each byte XOR 0x5A)
 * that the server stand-in puts on the web text it sends. The same transform stands in
 * stubs/server/tztstub/StubServer.java.
 */
public class tztEncrypt {

	public static byte[] ajaxEncrypt(byte[] b) {
		byte[] out = new byte[b.length];
		for (int i = 0; i < b.length; i++)
			out[i] = (byte) (b[i] ^ 0x5A);
		return out;
	}
}
