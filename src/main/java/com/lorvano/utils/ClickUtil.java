package com.lorvano.utils;

import android.os.SystemClock;

public class ClickUtil {
    private static long lastClickTime = -1;

    /**
     * True when the click is allowed: it is the first one, or at least ms milliseconds passed
     * since the last allowed click. A click that comes sooner returns false.
     */
    public static synchronized boolean isClickAllowed(int ms) {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime >= 0 && now - lastClickTime < ms) {
            return false;
        }
        lastClickTime = now;
        return true;
    }
}
