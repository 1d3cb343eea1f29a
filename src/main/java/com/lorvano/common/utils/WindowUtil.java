/*
 * Reads the display size that Display.getSize reports for apps, in pixels. getWidth returns it
 * unchanged; getHeight subtracts the status bar height from it.
 */
package com.lorvano.common.utils;

import android.content.Context;
import android.graphics.Point;
import android.view.WindowManager;

public class WindowUtil {

    public static int getWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point size = new Point();
        wm.getDefaultDisplay().getSize(size); // 测量屏幕大小，过时的方法
        int width = size.x;
        int height = size.y;
        return width;

    }

    public static int getHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point size = new Point();
        wm.getDefaultDisplay().getSize(size); // 测量屏幕大小，过时的方法
        int width = size.x;
        // The status bar height is subtracted, so this is the height below the status bar.
        int height = size.y - StatusBarUtil.getStatusBarHeight(context);
        return height;

    }
}
