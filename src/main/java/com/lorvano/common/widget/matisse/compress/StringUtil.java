package com.lorvano.common.widget.matisse.compress;

public class StringUtil {

    /**
     * True for null, empty or whitespace only.
     */
    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }
}
