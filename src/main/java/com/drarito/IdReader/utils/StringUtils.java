/*
 * Converts byte arrays to hexadecimal text, either as space-separated uppercase pairs or as one
 * unbroken uppercase string, using two digits per byte.
 */
package com.drarito.IdReader.utils;

public class StringUtils {

	public static String toHex(byte[] ba) {
		return toHex(ba, 0);
	}

	/**
	 * A length of 0 means the whole array. Every pair gets a leading space, so {0x0A, (byte)0xFF}
	 * gives " 0A FF".
	 */
	public static String toHex(byte[] ba, int length) {
		String str = "";
		if (length == 0) {
			length = ba.length;
		}
		for (int i = 0; i < length; i++)
			str = str + " " + byteToHex(ba[i]).toUpperCase();
		return str;
	}

	public static String byteToHex(byte b)
	{
		// Masking with 0xFF turns a negative byte such as -1 into 255, which prints as "ff".
		String hexString = Integer.toHexString(b & 0xFF);
		if (hexString.length() == 1)
			hexString = '0' + hexString;
		return hexString;
	}

	public static String ByteArrayToHexString(byte[] b) //byte到16进制格式
	{
		String a = "";

		String[] hex ={"0","1","2","3","4","5","6","7","8","9","A","B","C","D","E","F"};

		for (int i = 0; i < b.length; i++) {
			a = a+hex[(b[i] & 0xFF) >> 4 & 0x0F];
			a = a+hex[b[i] & 0x0F];
		}
		
		return a;
	}

}
