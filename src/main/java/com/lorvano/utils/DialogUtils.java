/*
 * Builds and shows a dialog from the income layout in the MyDialog style, where tapping the
 * tv_ikonw text closes it. The dialog is returned already shown, so a caller may keep it to
 * dismiss it later.
 */
package com.lorvano.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lorvano.R;

public class DialogUtils {

    /**
     * Two-action callback: left takes nothing and right receives a name string.
     */
    public interface DialogInterface1 {
        void left();

        void right(String name);
    }


    public static Dialog showIncomeDialog(Context mContext) {
        final Dialog alertDialog = new Dialog(mContext, R.style.MyDialog);

        View contentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_income, null);
        alertDialog.setContentView(contentView);

        ((TextView) contentView.findViewById(R.id.tv_ikonw)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });

        alertDialog.show();
        return alertDialog;
    }

}
