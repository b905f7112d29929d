/*
 * Typed int and String getters and setters over one private SharedPreferences file named after the
 * package. The PRF_ constants are the keys that the screens and the widget use.
 */
package com.dortanor.btsclockwidgets;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The widget's settings, kept in the app's SharedPreferences.
 */
public class PrefUtils {
    public static final String PRF_BG = "PRF_BG";
    public static final String PRF_CLOCK_COLOR = "PRF_CLOCK_COLOR";
    public static final String PRF_CENTER_COLOR = "PRF_CENTER_COLOR";
    public static final String PRF_CLOCK_FORMAT = "PRF_CLOCK_FORMAT";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    public static int getPref(Context context, String key, int defValue) {
        return prefs(context).getInt(key, defValue);
    }

    public static String getPref(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    public static void setPref(Context context, String key, int value) {
        // apply writes to disk in the background but updates the in-memory values at once, so a
        // getPref straight after sees the new value.
        prefs(context).edit().putInt(key, value).apply();
    }

    public static void setPref(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }
}
