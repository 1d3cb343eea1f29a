/*
 * Shows a long toast on the application context, or a prompt dialog whose cancel and ok callbacks
 * and cancelability are chosen by the caller.
 */
package com.lorvano.common.utils;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.lorvano.common.application.Application;
import com.lorvano.common.widget.dialog.PromptDialog;

public class ToastUtil {

    public static void toast(String text) {
        Toast.makeText(Application.getContext(), text, Toast.LENGTH_LONG).show();
    }

    public static void prompt(Context context, String text, View.OnClickListener cancel, View.OnClickListener ok, boolean isCancel) {
        PromptDialog dialog = new PromptDialog(context, text, cancel, ok);
        dialog.setCancelable(isCancel);
        dialog.show();
    }
}
