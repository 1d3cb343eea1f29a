package com.lorvano.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lorvano.R;

/**
 * Modal spinner with an optional message, shown while work runs; a tap outside does not close it.
 */
public class LoadingDialog extends Dialog {
    private final TextView mTxtMessage;

    public LoadingDialog(Context context) {
        this(context, null);
    }

    public LoadingDialog(Context context, String message) {
        super(context, R.style.MyDialog);
        setContentView(R.layout.dialog_loading);
        setCanceledOnTouchOutside(false);
        mTxtMessage = findViewById(R.id.txt_loading_message);
        setMessage(message);
    }

    /**
     * A null or empty message leaves only the spinner.
     */
    public void setMessage(String message) {
        mTxtMessage.setText(message);
        mTxtMessage.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
    }
}
