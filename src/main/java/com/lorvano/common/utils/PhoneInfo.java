/*
 * Colours the status bar on KitKat and later. It makes the real bar translucent and adds a plain
 * view, the height of the status bar and filled with the given colour, to the top of the decor
 * view. getInternalDimensionSize supplies that height from the framework's dimension resources.
 */
package com.lorvano.common.utils;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

public class PhoneInfo {

    public static void setStatusBarColor(Activity activity, int statusColor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            //获取Activity的最外层View
            ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
            //获取内容区域的根View
            ViewGroup contentView = (ViewGroup) decorView.findViewById(android.R.id.content);
            View rootView = contentView.getChildAt(0);
            // Makes the first content child pad itself below the status bar, so content does not
            // sit under the tint view. The content area must already have a child, or this line
            // throws.
            rootView.setFitsSystemWindows(true);
            //第一步：添加一个和statusbar一样高度的view。
            View statusBarTintView = new View(activity);
            int statusBarHeight = getInternalDimensionSize(activity.getResources(), "status_bar_height");
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight);
            // 使状态栏居顶
            lp.gravity = Gravity.TOP;
            statusBarTintView.setLayoutParams(lp);
            //第二步：设置statusbar的颜色。
            statusBarTintView.setBackgroundColor(statusColor);
            //第三步：把这个view添加到decorView中。
            decorView.addView(statusBarTintView);
        }
    }

    public static int getInternalDimensionSize(Resources res, String key) {
        int result = 0;
        // Returns 0 when the framework has no dimension with this name, which would give a
        // zero-height tint view.
        int resourceId = res.getIdentifier(key, "dimen", "android");
        if (resourceId > 0) {
            result = res.getDimensionPixelSize(resourceId);
        }
        return result;
    }
}
