/*
 * A lazily built singleton wraps one private shared preferences file, opened through the
 * application context, and reads booleans with a default or writes them at once.
 */
package com.calrelio.share;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 首选项工具类
 */
public class PreferenceUtils {
	private static final String NAME = "calrelio.share";
	static PreferenceUtils preferenceUtils;
	private SharedPreferences preference;

	private PreferenceUtils(Context context) {
		preference = context.getApplicationContext().getSharedPreferences(
				NAME, Context.MODE_PRIVATE);
	}

	public static PreferenceUtils getInstance(Context context) {
		// The first caller's context builds the instance; later contexts are ignored until
		// preferenceUtils is set back to null, as the tests do.
		if (preferenceUtils == null) {
			preferenceUtils = new PreferenceUtils(context);
		}
		return preferenceUtils;
	}

	public boolean getBoolean(String key, boolean def) {
		return preference.getBoolean(key, def);
	}

	public void putBoolean(String key, boolean value) {
		// commit writes synchronously and returns a success flag, which is dropped here.
		preference.edit().putBoolean(key, value).commit();
	}

}
