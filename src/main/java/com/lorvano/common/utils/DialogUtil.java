/*
 * Builds two UI pieces: a dark-themed date picker preset to today, and a modal popup list anchored
 * to a view. Neither is shown here; callers get the object back and display it themselves.
 */
package com.lorvano.common.utils;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListPopupWindow;

import java.util.Calendar;

/**
 * desc:弹框工具类
 **/
public class DialogUtil {

    /**
     * 日历对话框
     *
     * @return 对话框
     */
    public static DatePickerDialog showDateDialog(Context context, DatePickerDialog.OnDateSetListener listener) {
        Calendar calendar = Calendar.getInstance();
        int y = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, which matches what DatePickerDialog expects, so no
        // adjustment is needed.
        int m = calendar.get(Calendar.MONTH);
        int d = calendar.get(Calendar.DAY_OF_MONTH);
        return new DatePickerDialog(context, AlertDialog.THEME_HOLO_DARK, listener, y, m, d);
    }


    /**
     * 列表对话框
     *
     * @param items    数据列表
     * @param listener 事件监听器
     * @return 对话框
     */
    public static ListPopupWindow getListDialog(Context activity, String[] items, View anchor, AdapterView.OnItemClickListener listener) {
        ListPopupWindow listPopupWindow = new ListPopupWindow(activity);
        // Each string shows in a single-line platform list row; clicks reach the listener with the
        // item position.
        listPopupWindow.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, items));
        listPopupWindow.setAnchorView(anchor);
        listPopupWindow.setModal(true);
        listPopupWindow.setOnItemClickListener(listener);
        return listPopupWindow;
    }


}
