/*
 * Gives typed getters and setters for app settings stored through BasePrefs. Each getter and its
 * setter share one key string, and the getter's default applies whenever that key was never
 * stored. Writes commit synchronously, so a value is readable right after its setter returns. The
 * user signature is the only value passed through PDEEngine, with encrypt before storing and
 * decrypt after reading. Every other value is stored as given.
 */
package com.netease.service.prefs;

import android.content.Context;
import android.text.TextUtils;

import com.netease.common.log.AppLogger;
import com.netease.util.PDEEngine;

public class AppPrefs extends BasePrefs {
	//-----------------------------------------------
	public static void setNeedShowNoticeList(Context context, boolean needShow){
		// Stored under the same key that isNeedShowNoticeList reads. That getter defaults to true,
		// so it reports true until false is written.
		putBoolean2(context, "need_show_notice_list", needShow);
	}
	public static boolean isNeedShowNoticeList(Context context){
		return getBoolean2(context, "need_show_notice_list", true);
	}
	//-----------------------------------------------
	public static void setNeedGuidePrdtDetail(Context context, boolean needShow){
		putBoolean2(context, "need_guide_prdt_detail", needShow);
	}
	public static boolean isNeedGuidePrdtDetail(Context context){
		return getBoolean2(context, "need_guide_prdt_detail", true);
	}
	//-----------------------------------------------
	public static void setNeedGuideV2(Context context, boolean needShow){
		putBoolean2(context, "need_guide_v2", needShow);
	}
	public static boolean isNeedGuideV2(Context context){
		return getBoolean2(context, "need_guide_v2", true);
	}
	//------------------------------------------------
	public static boolean isPushParamsChange(Context context) {
		// Returns false when the key has never been written.
		return getBoolean2(context, "push_params_change", false);
	}
	// -----------------------------------------------
	public static void setUserNonce(Context context, String signature) {
		// The parameter is named signature, but it is stored in plain form under user_nonce,
		// separate from the encrypted user_signature.
		putString2(context, "user_nonce", signature);
	}

	public static String getUserNonce(Context context) {
		return getString2(context, "user_nonce", "");
	}

	public static void setUserSignatureExpire(Context context, long expire) {
		putLong2(context, "user_signature_expire", expire);
	}

	public static long getUserSignatureExpire(Context context) {
		// Returns 0 when no expiry has been stored.
		return getLong2(context, "user_signature_expire", 0);
	}
	//-----------------------------------------------
	public static void setUserSignature(Context context, String signature) {
		// Stores the output of PDEEngine.encrypt, never the raw signature.
		String userSig = PDEEngine.encrypt(context, signature);
		putString2(context, "user_signature", userSig);
		// An empty encrypted value is still written and only logged, so later reads return an
		// empty string.
		if(TextUtils.isEmpty(userSig)){
			AppLogger.log("EgmPrefHelper", "putSignature Signature is empty");
		}
	}

	public static String getUserSignature(Context context) {
		String signature = getString2(context, "user_signature", "");
		// Decrypt is skipped when nothing is stored, so an unset signature returns "" without
		// calling PDEEngine.
		if(!TextUtils.isEmpty(signature)){
			signature = PDEEngine.decrypt(context, signature);
		}
		return signature;
	}
	//-----------------------------------------------
	public static void setIgnoreNewVersion(Context context, boolean ignored){
		putBoolean2(context, "ignore_new_version", ignored);
	}
	public static boolean isIgnoreNewVersion(Context context){
		return getBoolean2(context, "ignore_new_version", false);
	}
	//-----------------------------------------------
	public static boolean isPushOn(Context context){
		return getBoolean2(context, "push_on", true);
	}
	//-----------------------------------------------
	public static void setBlankValueFirst(Context context, String blankFirst) {
		// Stored under init_id in plain form, like every value here except the signature.
		putString2(context, "init_id", blankFirst);
	}
	public static String getBlankValueFirst(Context context) {
		return getString2(context, "init_id", "");
	}
	//-----------------------------------------------
	public static void setBlankValueSecond(Context context, String blankSecond) {
		// Stored under init_key in plain form, paired with the init_id value.
		putString2(context, "init_key", blankSecond);
	}
	public static String getBlankValueSecond(Context context) {
		return getString2(context, "init_key", "");
	}
	//-----------------------------------------------
	public static void setAreaTimestamp(Context context, long timestamp){
		putLong2(context, "area_timestamp", timestamp);
	}
	public static long getAreaTimestamp(Context context){
		// The fixed long constant is returned only when no area timestamp has been stored yet.
		return getLong2(context, "area_timestamp", 1416913284718L);
	}
	//-----------------------------------------------
	public static String getSearchKeys(Context context) {
		// Reads the key search_keys_2 as one string and defaults to empty.
		return getString2(context, "search_keys_2", "");
	}
	public static void setSearchKeys(Context context, String val) {
		putString2(context, "search_keys_2", val);
	}
	//-----------------------------------------------
	public static void setLoginEmailAccount(Context context, String val) {
		putString2(context, "login_email_account", val);
	}
	public static String getLoginEmailAccount(Context context) {
		return getString2(context, "login_email_account", "");
	}
	//-----------------------------------------------
	public static void setLoginMobileAccount(Context context, String val) {
		putString2(context, "login_mobile_account", val);
	}
	public static String getLoginMobileAccount(Context context) {
		return getString2(context, "login_mobile_account", "");
	}
	//-----------------------------------------------
	public static void setHasNewAction(Context context, boolean hasNew) {
		putBoolean2(context, "has_new_action", hasNew);
	}
	/**
	 * Returns false until setHasNewAction(context, true) has been called.
	 */
	public static boolean hasNewAction(Context context) {
		return getBoolean2(context, "has_new_action", false);
	}
	//-----------------------------------------------
	/**
	 * Store theme tid
	 * */
	public static void setThemeTid(Context context, String tid){
		putString2(context, "theme_tid", tid);
	}
	
	/**
	 * Get theme tid
	 * */
	public static String getThemeTid(Context context){
		// Defaults to null, unlike most string getters here, so callers must handle null when no
		// theme was stored.
		return getString2(context, "theme_tid", null);
	}
	//-----------------------------------------------
	/**
	 * Get server domain 
	 * */
	public static String getServerDomain(Context context){
		// Returns null when no domain has been stored, so callers need their own fallback.
		return getString2(context, "server_domain", null);	
	}
	
	/**
	 * Store server domain 
	 * */
	public static void setServerDomain(Context context, String domain){
		putString2(context, "server_domain", domain);
	}
	//-----------------------------------------------
	public static boolean isHomeTipEnabled(Context context) {
		// Defaults to true, so the tip is enabled until the key is stored as false.
		return getBoolean2(context, "home_tip_enabled", true);
	}
	public static void setMineActivityNeedRefresh(Context context, boolean need) {
		putBoolean2(context, "mine_activity_need_refresh", need);
	}
	public static void setAbsNeedRefresh(Context context, boolean need) {
		putBoolean2(context, "abs_need_refresh", need);
	}
}
