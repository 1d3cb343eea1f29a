/*
 * Factory helpers for RecyclerView layout managers: a non-reversed linear manager in either
 * direction, and a grid with a given column count. Each is bound to the supplied context. An enum
 * pairs each scroll direction with LinearLayoutManager's constant.
 */
package com.lorvano.utils;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;

public class LayoutManagerUtils {


    /**
     * RecycleView设置布局为LinearLayoutManager，以横向滚动
     */

    public static LinearLayoutManager getLayoutHorizontal(Context mContext) {
        return new LinearLayoutManager(
                mContext, LinearLayoutManager.HORIZONTAL, false);
    }

    /**
     * RecycleView设置布局为LinearLayoutManager，以纵向滚动
     */

    public static LinearLayoutManager getLayoutVertical(Context mContext) {
        return new LinearLayoutManager(
                mContext, LinearLayoutManager.VERTICAL, false);
    }


    /**
     *
     * 获取GridLayoutManager 布局
     * @param spanCount 限制网格列数目
     */
    public static GridLayoutManager getGridLayoutManager(Context mContext, int spanCount) {
        // spanCount must be at least 1; GridLayoutManager throws IllegalArgumentException for
        // smaller values.
        return new GridLayoutManager(mContext, spanCount);

    }


    /**
     * 滚动方向
     */

    public enum Orientation {

        HORIZONTAL(LinearLayoutManager.HORIZONTAL),
        VERTICAL(LinearLayoutManager.VERTICAL);
        private int orientation;

        Orientation(int orientation){
            this.orientation = orientation;
        }

        public int getOrientation() {
            return orientation;
        }

        /**
         * Changes the value held by the shared enum constant, so every later user of that constant
         * sees the new value.
         */
        public void setOrientation(int orientation) {
            this.orientation = orientation;
        }

    }
}
