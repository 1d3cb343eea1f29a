package com.lorvano.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lorvano.R;

/**
 * A message with cancel and confirm buttons. Either button closes the dialog first and then calls
 * its listener, if one was given, with the button as the view.
 */
public class PromptDialog extends Dialog {

    public PromptDialog(Context context, String text, View.OnClickListener cancel, View.OnClickListener ok) {
        super(context, R.style.MyDialog);
        setContentView(R.layout.dialog_prompt);
        ((TextView) findViewById(R.id.txt_prompt_message)).setText(text);
        bind(R.id.btn_prompt_cancel, cancel);
        bind(R.id.btn_prompt_ok, ok);
    }

    private void bind(int id, View.OnClickListener listener) {
        findViewById(id).setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onClick(v);
            }
        });
    }
}
