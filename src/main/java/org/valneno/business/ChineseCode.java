/*
 * Holds two ICU transliterators built once, one for each direction. isTW reads the display choice
 * from the shared settings preferences on every call, so a change made in the settings screen
 * applies to the next call with no cache to clear.
 */
package org.valneno.business;

import android.content.Context;
import android.icu.text.Transliterator;

import org.valneno.cyidiom.MyApplication;
import org.valneno.cyidiom.SettingActivity;

/**
 * Converts between simplified and traditional (long) characters. The database holds simplified
 * text; isTW() tells whether the user chose traditional display in SettingActivity.
 */
public class ChineseCode {
	private static final Transliterator TO_SIMPLE = Transliterator.getInstance("Traditional-Simplified");
	private static final Transliterator TO_LONG = Transliterator.getInstance("Simplified-Traditional");

	public static String toSimple(String str) {
		return TO_SIMPLE.transliterate(str);
	}

	public static String toLong(String str) {
		return TO_LONG.transliterate(str);
	}

	public static boolean isTW() {
		return MyApplication.getAppContext().getSharedPreferences(SettingActivity.PREFS, Context.MODE_PRIVATE)
				.getBoolean(SettingActivity.KEY_TW, false);
	}
}
