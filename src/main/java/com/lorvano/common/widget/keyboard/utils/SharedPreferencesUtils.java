/*
 * Saves one string under a key in the private "config" preferences file; apply() writes to disk in
 * the background.
 */
package com.lorvano.common.widget.keyboard.utils;

import android.content.Context;

public class SharedPreferencesUtils {
    private static final String FILE_NAME = "config";

    public static void setString(Context context, String key, String value) {
        context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
