/*
 * Bottom dialog that shows a list of strings on a NumberPicker wheel. The Builder collects the
 * data, starting index, title and listener, and create() passes it to the private constructor,
 * which sets up the whole view at once. Data and listener must be set before create(), because the
 * constructor and the button handlers use them without null checks. Confirm dismisses and reports
 * the item under the wheel and its index; the cancel button, back or an outside tap go through
 * cancel() and the dialog's cancel listener.
 */
package com.lorvano.common.widget.mypicker;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.lorvano.R;

import java.util.List;

/**
 * Bottom dialog that picks one item of a list on a wheel. Confirm reports the item and its index;
 * the cancel button, back or an outside tap report onCancel.
 */
public class DataPickerDialog extends Dialog {

    public interface OnDataSelectedListener {
        void onDataSelected(String item, int index);

        void onCancel();
    }

    private DataPickerDialog(Builder builder) {
        super(builder.context, R.style.MyDialog);
        setContentView(R.layout.dialog_data_picker);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ((TextView) findViewById(R.id.txt_picker_title)).setText(builder.title);
        String[] items = builder.data.toArray(new String[0]);
        NumberPicker picker = findViewById(R.id.picker_data);
        // The minimum value stays at NumberPicker's default of 0, so value i shows items[i] and
        // the range runs up to items.length - 1.
        picker.setDisplayedValues(items);
        picker.setMaxValue(items.length - 1);
        picker.setValue(builder.selection);
        // With wrapping off, the wheel stops at the first and last items instead of cycling round.
        picker.setWrapSelectorWheel(false);
        // One cancel listener serves the cancel button, back and an outside tap alike.
        setOnCancelListener(dialog -> builder.listener.onCancel());
        findViewById(R.id.btn_picker_cancel).setOnClickListener(v -> cancel());
        findViewById(R.id.btn_picker_ok).setOnClickListener(v -> {
            // Dismissing rather than cancelling keeps the cancel listener, and so onCancel, from
            // firing on confirm.
            dismiss();
            builder.listener.onDataSelected(items[picker.getValue()], picker.getValue());
        });
    }

    public static class Builder {
        private final Context context;
        private List<String> data;
        /**
         * Defaults to 0, the first item.
         */
        private int selection;
        private String title;
        private OnDataSelectedListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setData(List<String> data) {
            this.data = data;
            return this;
        }

        /**
         * Index of the item shown first.
         */
        public Builder setSelection(int selection) {
            this.selection = selection;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setOnDataSelectedListener(OnDataSelectedListener listener) {
            this.listener = listener;
            return this;
        }

        public Dialog create() {
            return new DataPickerDialog(this);
        }
    }
}
