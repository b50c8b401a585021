package com.elvemex.mobilab2;

import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES in CBC mode with the fixed 16-byte key and IV that the server shares. The text is padded with
 * spaces to whole 16-byte blocks (an empty or null text gives one block of spaces).
 */
public class MCrypt {

	private static final byte[] KEY = "bj21-mobilab2-k1".getBytes();
	private static final byte[] IV = "bj21-mobilab2-v1".getBytes();

	public byte[] encrypt(String text) throws Exception {
		byte[] plain = (text == null ? "" : text).getBytes("UTF-8");
		// Rounds up to whole blocks. Example: 17 bytes become 32, and 0 bytes become 16.
		int length = Math.max(16, (plain.length + 15) / 16 * 16);
		byte[] padded = new byte[length];
		// Trailing spaces in the text cannot be told apart from padding once decrypted.
		Arrays.fill(padded, (byte) ' ');
		System.arraycopy(plain, 0, padded, 0, plain.length);

		// NoPadding needs whole 16-byte blocks, which the padding above guarantees.
		Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(IV));
		return cipher.doFinal(padded);
	}

	public static String bytesToHex(byte[] data) {
		StringBuilder hex = new StringBuilder();
		for (byte b : data) {
			hex.append(String.format("%02x", b & 0xff));
		}
		return hex.toString();
	}
}
