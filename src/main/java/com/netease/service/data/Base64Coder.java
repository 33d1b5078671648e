package com.netease.service.data;

import java.io.ByteArrayOutputStream;

public class Base64Coder {
	static ByteArrayOutputStream outputBuffer;
	private static final byte[] encodeTable = new byte[] {
			'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M', 'N', 'O', 'P',
			'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z', 'a', 'b', 'c', 'd', 'e', 'f',
			'g', 'h', 'i', 'j', 'k', 'l', 'm', 'n', 'o', 'p', 'q', 'r', 's', 't', 'u', 'v',
			'w', 'x', 'y', 'z', '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', '+', '/',
			'=' };
	private static final byte[] decodeTable = new byte[128];
	
	/**
	 * This array is a lookup table that translates unicode characters
	 * drawn from the "Base64 Alphabet" (as specified in Table 1 of RFC 2045)
	 * into their 6-bit positive integer equivalents.  Characters that
	 * are not in the Base64 alphabet but fall within the bounds of the
	 * array are translated to -1.
	 */
	static {
		for (int i = 0; i < 128; i++)
			decodeTable[i] = -1;
		for (int i = 'A'; i <= 'Z'; i++)
			decodeTable[i] = (byte) (i - 'A');
		for (int i = 'a'; i <= 'z'; i++)
			decodeTable[i] = (byte) (i - 'a' + 26);
		for (int i = '0'; i <= '9'; i++)
			decodeTable[i] = (byte) (i - '0' + 52);
		decodeTable['+'] = 62;
		decodeTable['/'] = 63;
		decodeTable['='] = 64; // pad char
	}

	/**
	 * Encodes a byte array into Base64 format.
	 *
	 * @param in An array containing the data bytes to be encoded.
	 * @return A byte array containing the Base64 encoded data.
	 */
	public static byte[] encode(byte[] in) {
		int iLen = in.length;
		int oDataLen = (iLen % 3 == 0) ? (iLen * 4 / 3) : ((iLen / 3 + 1) * 4);

		byte[] out = new byte[oDataLen];
		int ip = 0;
		int iEnd = iLen - iLen % 3;
		int op = 0;
		while (ip < iEnd) {
			int i0 = in[ip++] & 0xff;
			int i1 = in[ip++] & 0xff;
			int i2 = in[ip++] & 0xff;
			int o0 = i0 >>> 2;
			int o1 = ((i0 & 3) << 4) | (i1 >>> 4);
			int o2 = ((i1 & 0xf) << 2) | (i2 >>> 6);
			int o3 = i2 & 0x3F;
			out[op++] = encodeTable[o0];
			out[op++] = encodeTable[o1];
			out[op++] = encodeTable[o2];
			out[op++] = encodeTable[o3];
		}

		switch (iLen % 3) {
			case 1: {//Last byte
				int i0 = in[in.length - 1] & 0xff;
				int o0 = i0 >>> 2;
				int o1 = (i0 & 3) << 4;
				out[out.length - 4] = encodeTable[o0];
				out[out.length - 3] = encodeTable[o1];
				out[out.length - 2] = '=';
				out[out.length - 1] = '='; 
			} break;
			case 2: {
				int i0 = in[in.length - 2] & 0xff;
				int i1 = in[in.length - 1] & 0xff;
				int o0 = i0 >>> 2;
				int o1 = ((i0 & 3) << 4) | (i1 >>> 4);
				int o2 = ((i1 & 0xf) << 2);
				out[out.length - 4] = encodeTable[o0];
				out[out.length - 3] = encodeTable[o1];
				out[out.length - 2] = encodeTable[o2];
				out[out.length - 1] = '=';
			} break;
			
		}

		return out;
	}

	/**
	 * Decodes a byte array from Base64 format.
	 *
	 * @param in an array containing the Base64 encoded data bytes.
	 * @return A byte array containing the decoded data bytes.
	 */
	public static synchronized byte[] decode(byte in[]) {
		if(null == outputBuffer){
			outputBuffer = new ByteArrayOutputStream();
		}
		outputBuffer.reset();
		if(null == in || in.length  == 0)
			return new byte[0];
		
		if (in.length % 4 != 0) {
			// invalid data
		}
		in = stripInvalid(in);
		int index = 0;
		int len = in.length;
		byte b1 = 0;
		byte b2 = 0;
		byte b3 = 0;
		byte b4 = 0;
		while (index < len) {
			// Characters missing at the end keep the values of the previous group
			if(index < len){
				b1 = in[index++];
				if (isValidBase64Char(b1)) {
				} else
					return new byte[0];
			}
				

			
			if(index < len){
				b2 = in[index++];
				if (isValidBase64Char(b2)) {
				} else
					return new byte[0];
			}
				
			if(index < len){
				b3 = in[index++];
				if (isValidBase64Char(b3)) {
				} else
					return new byte[0];
			}
				
			if(index < len){
				b4 = in[index++];
				if (isValidBase64Char(b4)) {
				} else
					return new byte[0];
			}
			if (b1 == encodeTable[64] || b2 == encodeTable[64]
					|| (b3 == encodeTable[64] && b4 != encodeTable[64]))
				return new byte[0];
			if ((b3 == encodeTable[64])) {
				byte d1 = decodeTable[b1];
				byte d2 = decodeTable[b2];
				outputBuffer
						.write((byte) (d1 << 2 | d2 >> 4));
			} else if (b4 == encodeTable[64]) {
				byte d1 = decodeTable[b1];
				byte d2 = decodeTable[b2];
				byte d3 = decodeTable[b3];
				outputBuffer
						.write((byte) (d1 << 2 | d2 >> 4));
				outputBuffer.write((byte) (d2 << 4 | d3 >> 2));
			} else {
				byte d1 = decodeTable[b1];
				byte d2 = decodeTable[b2];
				byte d3 = decodeTable[b3];
				byte d4 = decodeTable[b4];
				outputBuffer.write((byte) (d1 << 2 | d2 >> 4));
				outputBuffer.write((byte) (d2 << 4 | d3 >> 2));
				outputBuffer.write((byte) (d3 << 6 | d4));
			}
		}
		return outputBuffer.toByteArray();
	}
	
	/**
	 * Decodes a String from Base64 format.
	 *
	 * @param encoded a String containing the Base64 encoded data.
	 * @return A byte array containing the decoded data bytes.
	 */
	public static byte[] decodeString(String encoded) {
		if(null == encoded || encoded.length() == 0)
			return new byte[0];
		
		return decode(encoded.getBytes());
	}

	/**
	 * Check for and remove any invalid base 64 characters (less efficiently if
	 * needed).
	 */
	private static byte[] stripInvalid(byte[] data) {
		byte[] temp = new byte[data.length];
		int bytesCopied = 0;
		for (int i = 0; i < data.length; i++)
			if (isValidBase64Char(data[i])) {
				temp[bytesCopied++] = data[i];
			}
		byte[] newData = new byte[bytesCopied];
		System.arraycopy(temp, 0, newData, 0, bytesCopied);
		return newData;
	}

	private static boolean isValidBase64Char(byte c) {
		// Check to see if the character is in Base64 alphabet.
		if (c == '=' || (c >= 0 && c < 128 && decodeTable[c] != -1)) {
			return true;
		} else {
			return false;
		}
	}
}
