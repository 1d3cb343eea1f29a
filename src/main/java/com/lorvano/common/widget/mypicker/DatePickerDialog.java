/*
 * Bottom dialog with a DatePicker capped at a latest date. The Builder stores a starting date and
 * the cap, and create() hands it to the private constructor, which sets up the picker and the
 * buttons. The Builder's values are read only in that constructor, so setter calls after create()
 * do not change a built dialog. Confirm dismisses and returns {year, month 1-12, day}; the cancel
 * button, back or an outside tap go through the dialog's cancel listener to onCancel.
 */
package com.lorvano.common.widget.mypicker;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.DatePicker;

import com.lorvano.R;

import java.util.Calendar;

/**
 * Bottom dialog that picks a date on year, month and day wheels, up to a latest date. Confirm
 * reports {year, month 1-12, day}; the cancel button, back or an outside tap report onCancel.
 */
public class DatePickerDialog extends Dialog {

    public interface OnDateSelectedListener {
        void onDateSelected(int[] dates);

        void onCancel();
    }

    private DatePickerDialog(Builder builder) {
        super(builder.context, R.style.MyDialog);
        setContentView(R.layout.dialog_date_picker);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        DatePicker picker = findViewById(R.id.picker_date);
        Calendar max = Calendar.getInstance();
        // The cap is the last second of the latest day, so that day itself stays selectable;
        // Calendar months count from 0, so maxMonth 3 becomes Calendar month 2, which is March.
        max.set(builder.maxYear, builder.maxMonth - 1, builder.maxDay, 23, 59, 59);
        picker.setMaxDate(max.getTimeInMillis());
        // The selection arrives as zero-based indexes: year and day get + 1, and the month index
        // goes in unchanged because DatePicker months are zero-based too. A year index y opens
        // year y + 1, month index 0 opens January, and day index 14 opens day 15. No change
        // listener is given, since the value is read only on confirm.
        picker.init(builder.selectYear + 1, builder.selectMonth, builder.selectDay + 1, null);
        setOnCancelListener(dialog -> builder.listener.onCancel());
        findViewById(R.id.btn_picker_cancel).setOnClickListener(v -> cancel());
        findViewById(R.id.btn_picker_ok).setOnClickListener(v -> {
            dismiss();
            // getMonth() is zero-based, so + 1 returns it to 1-12 for the listener.
            builder.listener.onDateSelected(new int[]{picker.getYear(), picker.getMonth() + 1, picker.getDayOfMonth()});
        });
    }

    /**
     * The selected date is given as zero-based indexes (year - 1, month - 1, day - 1); the latest
     * date as plain values (month 1-12).
     */
    public static class Builder {
        private final Context context;
        private OnDateSelectedListener listener;
        /**
         * Zero-based indexes for the starting date, all 0 unless set.
         */
        private int selectYear;
        private int selectMonth;
        private int selectDay;
        /**
         * Latest selectable date as plain values; the month here is 1-12, unlike the selection
         * fields.
         */
        private int maxYear;
        private int maxMonth;
        private int maxDay;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setOnDateSelectedListener(OnDateSelectedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setSelectYear(int selectYear) {
            this.selectYear = selectYear;
            return this;
        }

        public Builder setSelectMonth(int selectMonth) {
            this.selectMonth = selectMonth;
            return this;
        }

        public Builder setSelectDay(int selectDay) {
            this.selectDay = selectDay;
            return this;
        }

        public Builder setMaxYear(int maxYear) {
            this.maxYear = maxYear;
            return this;
        }

        public Builder setMaxMonth(int maxMonth) {
            this.maxMonth = maxMonth;
            return this;
        }

        public Builder setMaxDay(int maxDay) {
            this.maxDay = maxDay;
            return this;
        }

        public Dialog create() {
            return new DatePickerDialog(this);
        }
    }
}
