/*
 * Picks the SharedPreferences file and wraps typed reads and synchronous writes on it. Every call
 * looks up the file again through getPrefs.
 */
package com.netease.service.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

public class BasePrefs {
	/**
	 * When null or empty, the default shared preferences are used. Otherwise a private file with
	 * this name is used, and setting it moves all later calls to that file.
	 */
	protected static String prefsName = null;

	public static SharedPreferences getPrefs(Context context) {
		return TextUtils.isEmpty(prefsName) ? 
				PreferenceManager.getDefaultSharedPreferences(context)
				: context.getSharedPreferences(prefsName,
						Context.MODE_PRIVATE);
	}

	public static boolean getBoolean2(Context context, String key, boolean def) {
		// def is returned when the key is absent.
		return getPrefs(context).getBoolean(key, def);
	}

	public static long getLong2(Context context, String key, long def) {
		return getPrefs(context).getLong(key, def);
	}

	public static String getString2(Context context, String key, String def) {
		return getPrefs(context).getString(key, def);
	}

	public static void putBoolean2(Context context, String key, boolean val) {
		// commit() writes synchronously before returning, and its success flag is dropped.
		getPrefs(context).edit().putBoolean(key, val).commit();
	}

	public static void putLong2(Context context, String key, long val) {
		getPrefs(context).edit().putLong(key, val).commit();
	}

	public static void putString2(Context context, String key, String val) {
		getPrefs(context).edit().putString(key, val).commit();
	}
}
