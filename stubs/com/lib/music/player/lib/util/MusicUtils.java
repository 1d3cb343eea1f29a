// A small replacement, written for this app, for the library com.lib.music.player.lib, which no registry serves.
package com.lib.music.player.lib.util;

import android.content.Context;

public class MusicUtils {

    private static final MusicUtils INSTANCE = new MusicUtils();

    public static MusicUtils getInstance() {
        return INSTANCE;
    }

    /**
     * In pixels.
     */
    public int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public String getPackageName(Context context) {
        return context.getPackageName();
    }
}
