/*
 * Converts between hex text and bytes and reads packed numbers. NfcCardReader builds its command
 * exchanges with hexToBytes and checks each response as text from bytesToHex.
 */
package com.brinevik.nfc;

/** Hex字符串操作工具方法 */
public final class HexUtils {
     /** 从位置读取一个int值（大端序） */
     public static int readInt(byte[] bytes, int offset) {
		int ret = 0;
		// This always consumes four bytes, so offset + 4 must not exceed the array length.
		for (int i = offset, end = offset + 4; i < end; i++) {
			ret <<= 8;
			int a = 0xFF & ((int) bytes[i]);
			ret |= a;
		}
		return ret;
	}
	/** 将无符号int值按百进制逐段（低位在前）拼接为字符串，前缀为'0' */
	public static String intToDecimalString(int i) {
		long l = (long) i & 0xFFFFFFFFL;
		StringBuilder sb = new StringBuilder(0x10);
		sb.append('0');
		// Base-100 groups are emitted lowest first with no zero padding: 1234 gives "03412", 105
		// gives "051" and zero gives "0". A negative int is read as unsigned, so -1 first becomes
		// 4294967295.
		while (l != 0) {
			sb.append((int) (l % 100));
			l /= 100;
		}
		return sb.toString();
	}
	
	
	/** bytes to hex string */
	public static String bytesToHex(byte... bytes) {
		return (bytes == null || bytes.length == 0) ? "" : bytesToHex(bytes, bytes.length);
	}

	public static byte[] hexToBytes(String hex){
		if (hex == null || hex.equals("")){
			return null;
		}
		// Upper-casing lets lower-case input match the digit table; an odd trailing character is
		// dropped, so "0a1" gives the single byte 0x0A.
		hex = hex.toUpperCase();
		int len = (hex.length() / 2);
		char[] hexChars = hex.toCharArray();
		byte[] d = new byte[len];
		for (int i = 0; i < len; i++) {
			int pos = i * 2;
			d[i] = (byte) ("0123456789ABCDEF".indexOf(hexChars[pos]) << 4 | "0123456789ABCDEF".indexOf(hexChars[(pos + 1)]));
		}
		return d;
	}
	
	/** bytes to hex string */
	public static String bytesToHex(byte[] b, int len) {
	  int j = 0; 
	  char[] out = new char[len * 2];
	  for (int i = 0, end = 0 + len; i < end; i++) {
	    int v = b[i];
	    out[(j++)] = hexDigits[(v >> 4 & 0xF)];
	    out[(j++)] = hexDigits[(v & 0xF)];
	  }
	  return new String(out);
	}

	/** hex chars */
	private static final char[] hexDigits = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };

}
