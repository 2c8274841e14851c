/*
 * Reads and writes string settings in one private preferences file. HomeFragment uses it for keys
 * such as Latitude, Longitude, address_city and select_state.
 */
package com.a1b1.recruitclerk.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 存取工具，全部存在同一个文件里
 */
public class PreUtils {

    private static final String PREFS_NAME = "recruitclerk";

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String defValue) {
        return getPreferences(context).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // getString right after sees the new value.
        getPreferences(context).edit().putString(key, value).apply();
    }

    /**
     * 登录后保存的用户id，未登录时为空串
     */
    public static String getUid(Context context) {
        return getString(context, "user_id", "");
    }
}
