/*
 * Names the two SQLite tables, account and splash_ad, together with their column names and the
 * content URIs that point at them under the "com.netease.vstore" authority. The tables array lists
 * both table names and is handed to the provider's constructor. The helper builds its tables from
 * these column constants, and the DAOs use the same constants and URIs for their reads and writes
 * through the content resolver.
 */
package com.netease.service.db;

import android.net.Uri;

public class VsDBContract {
    /**
     * The order is account first, then splash_ad. VsDBProvider receives this array as its list of
     * table names.
     */
    public static final String[] tables = new String[]{
            AccountContract.tableName,
            SplashAdContract.tableName
    };

    /**
     * This interface has no _ID constant of its own. The helper and BannerDao use
     * AccountContract._ID ("_id") for this table's key column and for its sort order.
     */
    public interface SplashAdContract {
        public static final String tableName = "splash_ad";
        public static final Uri uri = Uri.parse("content://com.netease.vstore/" + tableName);

        public static final String COLUMN_AD_ID = "ad_id";
        public static final String COLUMN_AD_TYPE = "ad_type";
        public static final String COLUMN_AD_IMAGE_URL = "ad_image_url";
        public static final String COLUMN_AD_TARGET_URL = "ad_target_url";
        public static final String COLUMN_AD_DESCRIPT = "ad_descript";
    }

    public interface AccountContract {
        public static final String tableName = "account";
        public static final Uri uri = Uri.parse("content://com.netease.vstore/" + tableName);

        public static final String COLUMN_USER_ID = "user_id";
        /**
         * The constant name says user name, but the stored column is "user_account".
         * AccountManager maps this column to AccountRecord.account.
         */
        public static final String COLUMN_USER_NAME = "user_account";
        public static final String COLUMN_PASSWORD = "user_pwd";
        public static final String COLUMN_USER_TOKEN = "user_token";
        public static final String COLUMN_RELOGIN_TOKEN = "user_relogin_token";
        public static final String COLUMN_SEX = "user_sex";
        public static final String COLUMN_NICKNAME = "user_nickname";
        public static final String COLUMN_AVATAR = "user_avatar";
        public static final String COLUMN_TYPE = "user_type";
        public static final String COLUMN_USER_ATTR = "user_attr";
        /**
         * A value of 1 marks the currently logged-in account and 0 marks any other account.
         * AccountManager selects the current account with "last_login = 1".
         */
        public static final String COLUMN_LAST_LOGIN = "last_login";
        public static final String COLUMN_UPDATE_TIME = "update_time";

        public static final String _ID = "_id";
        public static final String COLUMN_RESERVED1 = "reserved1";
        public static final String COLUMN_RESERVED2 = "reserved2";
        public static final String COLUMN_RESERVED3 = "reserved3";
        public static final String COLUMN_RESERVED4 = "reserved4";
    }

}
