/*
 * Keeps one process-wide token string, loaded lazily from AccountManager. Any value containing a
 * character above 127 is replaced with the fixed marker token-has-messy-code, whether it comes
 * from the database or from setToken.
 */
package com.netease.service.protocol;

import android.text.TextUtils;

import com.netease.common.log.AppLogger;
import com.netease.service.db.dao.AccountManager;

public class TokenManager {

    private static TokenManager instance;
    private String token = null;

    public static TokenManager getInstance() {
        if (instance == null) {
            instance = new TokenManager();
        }
        return instance;
    }

    /**
     * 解决从db读出token 之后发现前后乱码的问题
     */
    public String getToken() {
        // Reloads only while the cached value is null or empty. The marker is non-empty, so once
        // it is stored the database is not read again until setToken replaces it.
        if (TextUtils.isEmpty(token)) {
            token = AccountManager.getInstance().getToken();
            if (!isTokenValid(token)) {
                token = "token-has-messy-code";
            }
        }
        return token;
    }

    public void setToken(String token) {
        if (!(isTokenValid(token))) {
            this.token = "token-has-messy-code";
        } else {
            this.token = token;
        }
    }

    private boolean isTokenValid(String s) {
        // A null token passes this check, so getToken returns null when AccountManager has no
        // token.
        if (s == null)
            return true;
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            if (chars[i] > 127) {
                AppLogger.log("Vsss", "Token from db is Char Error!!");
                return false;
            }
        }
        return true;
    }

}
