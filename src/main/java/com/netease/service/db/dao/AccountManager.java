/*
 * Stores the logged-in account in the account table through the content resolver and keeps a copy
 * of it in memory. getCurrentAccount reads the row with last_login = 1 and caches it, and the
 * getters read from that cached record. saveLogin first clears the current login with logout, then
 * updates or inserts the new account with lastLogin set, and caches it on success. Password, token
 * and relogin token go through PDEEngine.encrypt when written and PDEEngine.decrypt in parseCursor
 * when read; all other fields are stored as given.
 */
package com.netease.service.db.dao;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.netease.service.db.VsDBContract.AccountContract;
import com.netease.service.protocol.meta.UserVO;
import com.netease.util.PDEEngine;
import com.netease.vstore.app.VstoreApp;

public class AccountManager {
    private static AccountManager instance = null;

    /**
     * Creating the singleton is synchronized, but none of the other methods are, so cachedAccount
     * is shared without any locking.
     */
    public static synchronized AccountManager getInstance() {
        if (instance == null) {
            instance = new AccountManager();
        }
        return instance;
    }

    /**
     * A null value means either not loaded yet or no logged-in account. Because of that,
     * getCurrentAccount queries the provider again on every call while no account has last_login =
     * 1.
     */
    private AccountRecord cachedAccount;

    private Context context;

    private AccountManager() {
        this.context = VstoreApp.getInstance();
    }

    public AccountRecord getCurrentAccount() {
        AccountRecord account = null;
        // Once a record is cached, rows changed through other code do not show up here. The cache
        // only changes through logout, saveLogin, updateAccount, updateToken or insertAccount.
        if (cachedAccount != null) {
            return cachedAccount;
        }
        // No sort order is given, so if several rows had last_login = 1, moveToFirst would take
        // whichever row the provider returns first.
        Cursor c = context.getContentResolver().query(AccountContract.uri, null, AccountContract.COLUMN_LAST_LOGIN + " = 1", null, null);
        if (null != c) {
            try {
                if (c.moveToFirst()) {
                    account = parseCursor(c);
                }
            } finally {
                c.close();
            }
        }
        cachedAccount = account;
        return account;
    }

    public boolean isLoggedIn() {
        return getCurrentAccount() != null;
    }

    public String getAccount() {
        AccountRecord account = getCurrentAccount();
        return account != null ? account.account : null;
    }

    public String getNickname() {
        AccountRecord account = getCurrentAccount();
        return account != null ? account.nickname : null;
    }

    public String getUserId() {
        AccountRecord account = getCurrentAccount();
        return account != null ? account.userId : null;
    }

    /**
     * With no account this returns "" rather than null, unlike getAccount, getNickname and
     * getUserId. A logged-in account whose token failed to decrypt returns null here.
     */
    public String getToken() {
        AccountRecord account = getCurrentAccount();
        return account != null ? account.token : "";
    }

    public int getUserAttr() {
        AccountRecord account = getCurrentAccount();
        return account != null ? account.userAttr : 0;
    }

    /**
     * Returns false without writing anything if user is null or token is empty. The returned value
     * tells whether the update or insert succeeded.
     */
    public boolean saveLogin(UserVO user, String token, String reloginToken, String password, int type) {
        boolean ret = false;
        if (user != null && !TextUtils.isEmpty(token)) {
            AccountRecord account = new AccountRecord();
            account.userId = user.userId;
            account.account = user.userName;
            account.password = password;
            account.type = type;
            account.avatar = user.avatar;
            account.nickname = user.nickName;
            account.userAttr = user.userAttr;
            account.sex = user.gender;
            account.token = token;
            account.reloginToken = reloginToken;
            account.lastLogin = true;

            AccountRecord existInDB = null;
            // When userId is null, no lookup is done and the account goes down the insert path.
            if (account.userId != null) {
                existInDB = getAccountByUserId(account.userId);
            }
            // Running logout first clears last_login and the token on every row that was marked,
            // so after the write only this account's row has last_login = 1. Logout also clears
            // cachedAccount when it changed at least one row.
            logout();
            if (null != existInDB) {
                // A known user_id is updated in place, which keeps its _id. insertAccount would
                // instead replace the row under the table's ON CONFLICT REPLACE rule.
                ret = updateAccount(account);
            } else {
                ret = insertAccount(account);
            }
            if(ret) {
                // This also covers the update path. There, updateAccount does not cache anything
                // when logout has just set cachedAccount to null.
                cachedAccount = account;
            }
        }
        return ret;
    }

    /**
     * Logout only sets last_login to "0" and user_token to "". The password and relogin token stay
     * stored. It returns true, and drops the cache, only when at least one row had last_login = 1.
     */
    public boolean logout() {
        boolean ret;
        ContentValues values = new ContentValues();
        values.put(AccountContract.COLUMN_LAST_LOGIN, "0");
        values.put(AccountContract.COLUMN_USER_TOKEN, "");
        String[] selectionArgs = { String.valueOf(1) };
        int count;
        count = context.getContentResolver().update(AccountContract.uri, values,  AccountContract.COLUMN_LAST_LOGIN + "=?" , selectionArgs);
        ret = count > 0;
        if(ret) {
            cachedAccount = null;
        }
        return ret;
    }

    /**
     * An empty or null userId returns null without running a query. The UNIQUE user_id constraint
     * means at most one row can match.
     */
    public AccountRecord getAccountByUserId(String userId) {
        AccountRecord account = null;
        if (!TextUtils.isEmpty(userId)) {
            String[] selectionArgs = { userId };
            Cursor c = context.getContentResolver().query(AccountContract.uri, null,  AccountContract.COLUMN_USER_ID + "=?", selectionArgs, null);
            if (null != c) {
                try {
                    if (c.moveToFirst()) {
                        account = parseCursor(c);
                    }
                } finally {
                    c.close();
                }
            }
        }
        return account;
    }

    /**
     * The cursor must already be positioned on a row. Password, token and relogin token stay null
     * when the stored value is empty or decrypts to empty. For example, a "" token written by
     * logout or updateAccount comes back as null.
     */
    private AccountRecord parseCursor(Cursor c) {
        AccountRecord account = new AccountRecord();

        account.userId = (c.getString(c.getColumnIndex(AccountContract.COLUMN_USER_ID)));
        account.account = (c.getString(c.getColumnIndex(AccountContract.COLUMN_USER_NAME)));
        String password = c.getString(c.getColumnIndex(AccountContract.COLUMN_PASSWORD));
        String token = c.getString(c.getColumnIndex(AccountContract.COLUMN_USER_TOKEN));
        String reloginToken = c.getString(c.getColumnIndex(AccountContract.COLUMN_RELOGIN_TOKEN));
        account.sex = (c.getInt(c.getColumnIndex(AccountContract.COLUMN_SEX)));
        account.nickname = (c.getString(c.getColumnIndex(AccountContract.COLUMN_NICKNAME)));
        account.avatar = (c.getString(c.getColumnIndex(AccountContract.COLUMN_AVATAR)));
        account.type = (c.getInt(c.getColumnIndex(AccountContract.COLUMN_TYPE)));
        account.userAttr = (c.getInt(c.getColumnIndex(AccountContract.COLUMN_USER_ATTR)));
        // Only a stored 1 counts as logged in; 0 or any other value gives false.
        account.lastLogin = (c.getInt(c.getColumnIndex(AccountContract.COLUMN_LAST_LOGIN)) == 1);
        if (!TextUtils.isEmpty(password)) {
            String decrypted = PDEEngine.decrypt(context, password);
            if (!TextUtils.isEmpty(decrypted)) account.password = decrypted;
        }

        if (!TextUtils.isEmpty(token)) {
            String decrypted = PDEEngine.decrypt(context, token);
            if (!TextUtils.isEmpty(decrypted)) account.token = decrypted;
        }

        if (!TextUtils.isEmpty(reloginToken)) {
            String decrypted = PDEEngine.decrypt(context, reloginToken);
            if (!TextUtils.isEmpty(decrypted)) account.reloginToken = decrypted;
        }

        return account;
    }

    /**
     * Writes every column except user_id, and rows are matched by user_id. An empty password or
     * token is written as "" rather than left as it was, so updating with a null password clears
     * the stored one. update_time is set to the current time in milliseconds. Returns true when at
     * least one row changed.
     */
    public boolean updateAccount(AccountRecord account) {
        ContentValues values = new ContentValues();
        if (!TextUtils.isEmpty(account.password)) {
            String encrypted = PDEEngine.encrypt(context, account.password);
            values.put(AccountContract.COLUMN_PASSWORD, encrypted);
        } else {
            values.put(AccountContract.COLUMN_PASSWORD, "");
        }
        if (!TextUtils.isEmpty(account.token)) {
            String encrypted = PDEEngine.encrypt(context, account.token);
            values.put(AccountContract.COLUMN_USER_TOKEN, encrypted);
        } else {
            values.put(AccountContract.COLUMN_USER_TOKEN, "");
        }
        if(!TextUtils.isEmpty(account.reloginToken)) {
            String encrypted = PDEEngine.encrypt(context, account.reloginToken);
            values.put(AccountContract.COLUMN_RELOGIN_TOKEN, encrypted);
        } else {
            values.put(AccountContract.COLUMN_RELOGIN_TOKEN, "");
        }
        values.put(AccountContract.COLUMN_USER_NAME, account.account);
        values.put(AccountContract.COLUMN_TYPE, account.type);
        values.put(AccountContract.COLUMN_AVATAR, account.avatar);
        values.put(AccountContract.COLUMN_NICKNAME, account.nickname);
        values.put(AccountContract.COLUMN_USER_ATTR, account.userAttr);
        values.put(AccountContract.COLUMN_SEX, account.sex);
        values.put(AccountContract.COLUMN_LAST_LOGIN, account.lastLogin ? Integer.valueOf(1) : Integer.valueOf(0));
        values.put(AccountContract.COLUMN_UPDATE_TIME, System.currentTimeMillis());
        String[] selectionArgs = { account.userId };
        boolean ret = context.getContentResolver().update(AccountContract.uri, values, AccountContract.COLUMN_USER_ID + "=?", selectionArgs) > 0;
        // When the updated account is the cached one, the cache is read back from the table, so it
        // holds the decrypted stored values rather than the object that was passed in.
        if(ret && cachedAccount!=null && account.userId.equals(cachedAccount.userId)) {
            cachedAccount = getAccountByUserId(account.userId);
        }
        return ret;
    }

    /**
     * This relies on a logged-in account: the target row comes from getUserId, and the success
     * branch writes into cachedAccount. An empty token is stored as "". On success the cache gets
     * the plain, unencrypted token.
     */
    public boolean updateToken(String token) {
        String userId = getUserId();
        boolean ret;
        ContentValues values = new ContentValues();
        if(!TextUtils.isEmpty(token)) {
            String encrypted = PDEEngine.encrypt(context, token);
            values.put(AccountContract.COLUMN_USER_TOKEN, encrypted);
        } else {
            values.put(AccountContract.COLUMN_USER_TOKEN, "");
        }
        values.put(AccountContract.COLUMN_UPDATE_TIME, System.currentTimeMillis());
        String[] selectionArgs = { userId };
        ret = context.getContentResolver().update(AccountContract.uri, values, AccountContract.COLUMN_USER_ID + "=?", selectionArgs) > 0;
        if(ret) {
            cachedAccount.token = token;
        }
        return ret;
    }

    /**
     * Returns false for a null account. Null text fields are left out of the values instead of
     * being stored as null. A secret is written only when encryption gives a non-empty result.
     * Because of the UNIQUE user_id REPLACE rule, inserting a user_id that already exists replaces
     * that row.
     */
    public boolean insertAccount(AccountRecord account) {
        boolean ret = false;
        if (null == account) {
            return false;
        }

        ContentValues values = new ContentValues();
        if (null != account.account) {
            values.put(AccountContract.COLUMN_USER_NAME, account.account);
        }

        if (!TextUtils.isEmpty(account.password)) {
            String encrypted = PDEEngine.encrypt(context, account.password);
            if(!TextUtils.isEmpty(encrypted)) {
                values.put(AccountContract.COLUMN_PASSWORD, encrypted);
            }

        }

        if (!TextUtils.isEmpty(account.token)) {
            String encrypted = PDEEngine.encrypt(context, account.token);
            if(!TextUtils.isEmpty(encrypted)) {
                values.put(AccountContract.COLUMN_USER_TOKEN, encrypted);
            }
        }

        if (!TextUtils.isEmpty(account.reloginToken)) {
            String encrypted = PDEEngine.encrypt(context, account.reloginToken);
            if(!TextUtils.isEmpty(encrypted)) {
                values.put(AccountContract.COLUMN_RELOGIN_TOKEN, encrypted);
            }
        }

        if (null != account.nickname) {
            values.put(AccountContract.COLUMN_NICKNAME, account.nickname);
        }

        if (null != account.userId) {
            values.put(AccountContract.COLUMN_USER_ID, account.userId);
        }

        if (null != account.avatar) {
            values.put(AccountContract.COLUMN_AVATAR, account.avatar);
        }

        values.put(AccountContract.COLUMN_SEX, account.sex);
        values.put(AccountContract.COLUMN_TYPE, account.type);
        values.put(AccountContract.COLUMN_LAST_LOGIN, account.lastLogin ? Integer.valueOf(1) : Integer.valueOf(0));
        values.put(AccountContract.COLUMN_UPDATE_TIME, System.currentTimeMillis());
        values.put(AccountContract.COLUMN_USER_ATTR, account.userAttr);

        Uri insertResult = context.getContentResolver().insert(AccountContract.uri, values);
        if (null != insertResult) {
            try {
                // parseId reads the numeric last path segment of the returned Uri. A non-numeric
                // segment throws, and the catch below then leaves ret false.
                long insertId = ContentUris.parseId(insertResult);
                if (insertId >= 0L) {
                    ret = true;
                    // The cache is set only for an account marked as logged in. Inserting an
                    // account with lastLogin false does not change the cached account.
                    if(account.lastLogin) {
                        cachedAccount = account;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return ret;
    }

    /**
     * This in-memory form of an account row holds password, token and reloginToken already
     * decrypted. lastLogin mirrors last_login being equal to 1, and sex, type and userAttr mirror
     * the table's INTEGER columns.
     */
    public static class AccountRecord {
        public String userId;
        public String password;
        public String token;
        public String account;
        public String nickname;
        public String avatar;
        public String reloginToken;
        public int type;
        public int userAttr;
        public int sex;
        public boolean lastLogin;
    }

}
