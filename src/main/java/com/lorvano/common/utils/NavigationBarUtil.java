/*
 * Keeps a view sized to the visible part of its window. On creation and on every global layout
 * pass it reads the window's visible frame and writes its bottom edge into the view's height, or
 * its right edge into the width in landscape. A frame shrunk by an active soft keyboard is
 * skipped, so the view does not shrink with it. The listener holds the instance, so it lives as
 * long as the view's tree observer keeps it. A static helper reports whether the device shows a
 * navigation bar.
 */
package com.lorvano.common.utils;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

import com.lorvano.common.application.Application;

import java.lang.reflect.Method;

/**
 * @desc 辅助工具类，根据窗口可见区域调整视图尺寸
 */
@SuppressLint("NewApi")
public class NavigationBarUtil {

    private View mObserved;
    /**
     * Largest frame bottom seen so far; keyboard detection compares the current frame against it.
     */
    private int usableHeight = 0;
    /**
     * Last size written into the layout params; it keeps requestLayout from being called again
     * while the size has not changed.
     */
    private int usableHeightView;
    private ViewGroup.LayoutParams layoutParams;

    public static int initActivity(View content, Activity activity) {
        // Returns the size set by the constructor's first pass. Later changes happen only inside
        // the layout listener.
        return new NavigationBarUtil(content, activity).usableHeightView;
    }

    private NavigationBarUtil(View content, Activity activity) {
        mObserved = content;
        mObserved.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                resetViewHeight();
            }
        });
        // The params are read once and then changed in place, so the constructor's direct call
        // below already resizes the view before any layout pass.
        layoutParams = mObserved.getLayoutParams();
        resetViewHeight();
    }

    private void resetViewHeight() {
        int usableHeightNow = calculateAvailableHeight(mObserved);
        InputMethodManager imm = (InputMethodManager) Application.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        Rect r = new Rect();
        mObserved.getWindowVisibleDisplayFrame(r);
        // The frame bottom only ever raises this maximum. For example, if 1920 was seen earlier
        // and the keyboard cuts the frame to 1100, then 1920 > 1100 and the resize is skipped
        // while the input method is active.
        usableHeight = Math.max(usableHeight, r.bottom);

        // 软键盘弹出导致可见区域变小时不调整
        if (imm.isActive() && usableHeight > r.bottom) {
            return;
        }
        // The view is resized only when the size changes. After requestLayout, the next layout
        // pass measures the same value and stops here, so the listener does not loop.
        if (usableHeightNow != usableHeightView) {
            int orientation = Application.getContext().getResources().getConfiguration().orientation;
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                layoutParams.width = usableHeightNow;
            } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                layoutParams.height = usableHeightNow;
            }
            mObserved.requestLayout();
            usableHeightView = usableHeightNow;
        }
    }

    @SuppressLint("NewApi")
    public static int calculateAvailableHeight(View mObserved) {
        Rect r = new Rect();
        mObserved.getWindowVisibleDisplayFrame(r);
        // Window coordinates in pixels. Landscape takes the right edge; portrait and any other
        // orientation take the bottom edge.
        int ret = 0;
        int orientation = Application.getContext().getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            ret = r.right;
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            ret = r.bottom;
        } else {
            ret = r.bottom;
        }
        return ret;
    }

    /**
     * @return true：有NavigationBar false：没有
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public static boolean hasNavigationBar(Context context) {
        boolean hasNavigationBar = false;
        Resources rs = context.getResources();
        // The framework's own boolean resource is the default answer; 0 means the resource is
        // absent and the answer stays false.
        int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id > 0) {
            hasNavigationBar = rs.getBoolean(id);
        }
        try {
            Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method m = systemPropertiesClass.getMethod("get", String.class);
            // The system property is read by reflection and overrides the resource: "1" forces
            // false and "0" forces true. Any other value, or a failed lookup, keeps the resource
            // result.
            String navBarOverride = (String) m.invoke(systemPropertiesClass, "qemu.hw.mainkeys");
            if ("1".equals(navBarOverride)) {
                hasNavigationBar = false;
            } else if ("0".equals(navBarOverride)) {
                hasNavigationBar = true;
            }
        } catch (Exception e) {
        }

        return hasNavigationBar;
    }

}
