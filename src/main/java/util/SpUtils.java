/*
 * Wraps the config preferences file for string reads and writes.
 */
package util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * String values in the app's one preferences file, shared with manager.SPManager.
 */
public class SpUtils {
    public static final String FILE_NAME = "config";
    private SharedPreferences sp;

    private SpUtils(Context context) {
        sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static SpUtils getInstance(Context context) {
        // Builds a new wrapper on each call; all of them open the same file, so nothing is cached
        // here.
        return new SpUtils(context);
    }

    public void save(String key, String value) {
        // apply writes to disk in the background, but a following getString already sees the new
        // value.
        sp.edit().putString(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return sp.getString(key, defValue);
    }
}
