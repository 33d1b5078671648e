package com.netease.service.data;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The login protocol's cipher, shared with the server: encode is the lowercase hex MD5 of the
 * UTF-8 bytes; encrypt is AES/ECB/PKCS5Padding keyed with the MD5 digest of the key, in standard
 * Base64.
 */
public class DataCipher {

    public static String encode(String s) {
        StringBuilder sb = new StringBuilder();
        for (byte b : md5(s == null ? "" : s)) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    public static String encrypt(String plain, String key) throws Exception {
        byte[] out = cipher(Cipher.ENCRYPT_MODE, key).doFinal(plain.getBytes("UTF-8"));
        return new String(Base64Coder.encode(out), "US-ASCII");
    }

    public static String decrypt(String cipherText, String key) throws Exception {
        return new String(cipher(Cipher.DECRYPT_MODE, key).doFinal(Base64Coder.decodeString(cipherText)), "UTF-8");
    }

    private static Cipher cipher(int mode, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(md5(key), "AES"));
        return cipher;
    }

    private static byte[] md5(String s) {
        try {
            return MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
