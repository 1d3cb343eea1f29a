/*
 * Small view helpers: they map a boolean to VISIBLE or GONE, either applied to a view or returned
 * as a value, and report a view's vertical position on screen.
 */
package com.lorvano.utils;

import android.view.View;

import com.lorvano.common.widget.keyboard.utils.LogUtils;

public class ViewUtils {

    /**
     * 设置控件是否隐藏
     */
    public static void setVisibility(View view, boolean b) {
        view.setVisibility(b ? View.VISIBLE : View.GONE);
    }

    /**
     * 抽取控件在屏幕中的坐标
     */
    public static int calcViewScreenLocation(View v) {
        int[] location = new int[2];
        // 获取控件在屏幕中的位置，返回的数组分别为控件左顶点的 x、y 的值
        v.getLocationOnScreen(location);
        LogUtils.e("location========"+"x="+location[0]+"=====y==="+location[1]);
        // Returns only the y value at index 1; x is only logged.
        return location[1];
    }

    public static int getVisible(boolean b) {
        return b ? View.VISIBLE : View.GONE;
    }

}
