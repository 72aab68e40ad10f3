/*
 * Typed get and put for single keys of the loancreditpoint file, opened through a new LoanPrefs on
 * each call.
 */
package unnamed;

import android.content.Context;

public class PrefsUtils {
    public static String getString(Context context, String key, String defaultValue) {
        return new LoanPrefs(context).preferences.getString(key, defaultValue);
    }

    public static void putString(Context context, String key, String value) {
        // apply writes to memory at once and to disk in the background, so a get right afterwards
        // sees the new value.
        new LoanPrefs(context).preferences.edit().putString(key, value).apply();
    }

    public static int getInt(Context context, String key, int defaultValue) {
        // Reading a key that was stored with another type throws ClassCastException.
        return new LoanPrefs(context).preferences.getInt(key, defaultValue);
    }

    public static void putInt(Context context, String key, int value) {
        new LoanPrefs(context).preferences.edit().putInt(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return new LoanPrefs(context).preferences.getBoolean(key, defaultValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        new LoanPrefs(context).preferences.edit().putBoolean(key, value).apply();
    }
}
