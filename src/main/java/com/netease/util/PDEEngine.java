package com.netease.util;

import android.content.Context;

import com.netease.service.data.DataCipher;

/**
 * Encrypts secrets kept on the device (password, tokens, push signature) with a key of this app.
 * Returns "" when there is nothing to encrypt or the text cannot be decrypted.
 */
public class PDEEngine {

    public static String encrypt(Context context, String plain) {
        try {
            return plain == null ? "" : DataCipher.encrypt(plain, context.getPackageName());
        } catch (Exception e) {
            return "";
        }
    }

    public static String decrypt(Context context, String cipherText) {
        try {
            return cipherText == null ? "" : DataCipher.decrypt(cipherText, context.getPackageName());
        } catch (Exception e) {
            return "";
        }
    }
}
