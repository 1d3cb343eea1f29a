/*
 * Static wrappers over android.util.Log that write error and debug messages under one fixed tag.
 */
package com.lorvano.common.widget.keyboard.utils;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "LogUtils";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void d(String msg) {
        Log.d(TAG, msg);
    }
}
