package manager;

import android.content.Context;
import android.content.SharedPreferences;

import util.SpUtils;

/**
 * Static access to the preferences file that util.SpUtils uses, so a token saved by either is one
 * value.
 */
public class SPManager {

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(SpUtils.FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void saveString(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key, String defValue) {
        return sp(context).getString(key, defValue);
    }

    public static int getInt(Context context, String key, int defValue) {
        return sp(context).getInt(key, defValue);
    }
}
