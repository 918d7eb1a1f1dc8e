/*
 * Stateless helpers that turn card response bytes into numbers and text: big-endian integer reads,
 * BCD decoding and upper-case hex encoding.
 */
package com.brinevik.nfc;

/**
 * 批字节数组操作工具方法。
 */
public final class ByteUtils {

	/** 将整个字节数组按大端序读取为int值 */
	public static int toInt(byte... bytes) {
		int ret = 0;
		// Each byte shifts the result left 8 bits, so {0x01, 0x02} gives 258; past four bytes, the
		// leading bytes are shifted out.
		for (int i = 0; i < bytes.length; i++) {
			ret <<= 8;
			int a = 0xFF & ((int) bytes[i]);
			ret |= a;
		}
		return ret;
	}

	/** 小端方式读取int值 */
	public static int readIntReversed(byte bytes[],int len) {
	    int ret = 0;
	    for (int i = 19; len > 0; i--) {
	    	len--;
	        ret <<= 8;
	        int bit = 0xFF & ((int) bytes[i]);
	        ret |= bit;
	    }
	    return ret;
	}
		
	/** 从数组指定位置开始读取一个int值（大端序） */
	public static int readInt(byte[] bytes, int offset, int len) {
		int ret = 0;
		for (int i = offset, end = offset + len; i < end; i++) {
			ret <<= 8;
			int a = 0xFF & ((int) bytes[i]);
			ret |= a;
		}
		return ret;
	}

	/**
	 * BCD字节数组解析为整数，非法数字返回-1。
	 */
	public static int decodeBcd(byte[] bytes, int offset, int len) {
		int l = 0;
		for (int i = offset, end = offset + len; i < end; i++) {
			// Each byte holds two decimal digits, high nibble first, so {0x12, 0x34} gives 1234;
			// any nibble above 9, as in 0x1A, returns -1.
			int a = (bytes[i] >> 4) & 0b1111;
			int b = bytes[i] & 0b1111;
			if (a > 9 || b > 9) {
				return -1;
			}
			l = l * 100 + a * 10 + b;
		}
		return l;
	}
	
	/** bytes to hex string */
	public static String bytesToHex(byte... bytes) {
		return (bytes == null || bytes.length == 0) ? "" : bytesToHex(bytes, bytes.length);
	}
	
	/** bytes to hex string */
	public static String bytesToHex(byte[] b, int len) {
	  int j = 0; 
	  char[] out = new char[len * 2];
	  // Only the first len bytes are read, so len must not exceed b.length; 0x0F, 0xA0 become
	  // "0FA0".
	  for (int i = 0, end = 0 + len; i < end; i++) {
	    int v = b[i];
	    out[(j++)] = hexDigits[(v >> 4 & 0xF)];
	    out[(j++)] = hexDigits[(v & 0xF)];
	  }
	  return new String(out);
	}

	/** hex chars */
	private static final char[] hexDigits = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };
	
	/** BCD字节数组解析为整数。 */
	public static int decodeBcd(byte... bytes) {
		return decodeBcd(bytes, 0, bytes.length);
	}

}
