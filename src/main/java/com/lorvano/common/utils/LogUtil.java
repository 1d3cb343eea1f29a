/*
 * Writes error and debug lines to Android's log under the fixed tag LogUtil, unless the
 * two-argument d is given its own tag.
 */
package com.lorvano.common.utils;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "LogUtil";

    public static void e(Throwable t) {
        // valueOf turns a null message into the text "null".
        Log.e(TAG, String.valueOf(t.getMessage()), t);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
