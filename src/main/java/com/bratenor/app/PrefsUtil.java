/*
 * Keeps string values, a token and the token's time in one private SharedPreferences store. Every
 * method opens that store on first use and caches it in a static field that all of them share.
 */
package com.bratenor.app;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsUtil {

	/**
	 * Set by whichever method runs first, so the Context passed to later calls is ignored.
	 */
	private static SharedPreferences prefs;

	private static String prefsName;

	public static void putValue(Context context, String key, String value) {
		if (prefs == null) {
			prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		}
		// commit() writes synchronously, so the value is stored before the method returns.
		prefs.edit().putString(key, value).commit();
	}
	
	public static String getValue(Context context,String key) {
		if (prefs == null) {
			prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		}
		// A missing key yields an empty string rather than null.
		return prefs.getString(key,"");
	}

	public static void saveToken(String token) {
		if (prefs == null) {
			prefs = APP.getAppContext().getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		}
		prefs.edit().putString("token", token).commit();
	}

	public static String getToken() {
		if (prefs == null) {
			prefs = APP.getAppContext().getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		}
		return prefs.getString("token", "");
	}

	public static void saveTokenTime(Long time) {
		if (prefs == null) {
			prefs = APP.getAppContext().getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		}
		prefs.edit().putLong("tokenTime", time).commit();
	}

	public static Long getTokenTime() {
		if (prefs == null) {
			prefs = APP.getAppContext().getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		}
		// Returns 0 when no time has been saved.
		return prefs.getLong("tokenTime", 0l);
	}

}
