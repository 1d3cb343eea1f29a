package com.lorvano.common.utils;

import android.content.Context;

import java.io.File;

public class FileUtils {

    /**
     * Path of name in the app's external files folder, or in its internal one when no external
     * storage is available.
     */
    public static String getFilePath(Context context, String name) {
        File dir = context.getExternalFilesDir(null);
        return new File(dir != null ? dir : context.getFilesDir(), name).getAbsolutePath();
    }
}
