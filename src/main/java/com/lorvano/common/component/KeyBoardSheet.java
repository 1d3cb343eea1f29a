/*
 * Bottom dialog that holds only the emoji keyboard. Sent text goes to an optional listener
 * together with this sheet, so the caller can use the text and dismiss the sheet. onCreateView
 * inflates the layout and attaches the keyboard fragment. onStart makes the window background
 * transparent, sets it to the full screen width and pins it to the bottom.
 */
package com.lorvano.common.component;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;

import com.lorvano.R;
import com.lorvano.common.utils.KeyboardUtil;
import com.lorvano.common.widget.keyboard.fragment.EmotionMainFragment;

public class KeyBoardSheet extends DialogFragment {

    private View frView;
    private final SendCallbackListener sendCallbackListener;
    private Window window;

    /**
     * Used when the system recreates the fragment; with no listener, sending text then has no
     * effect.
     */
    public KeyBoardSheet() {
        this.sendCallbackListener = null;
    }

    public KeyBoardSheet(SendCallbackListener sendCallbackListener) {
        this.sendCallbackListener = sendCallbackListener;
    }

    public interface SendCallbackListener {
        void onSend(KeyBoardSheet keyBoardSheet, String content);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        frView = inflater.inflate(R.layout.acs_keyboard, null);
        initEvent(inflater);
        return frView;
    }

    private void initEvent(final LayoutInflater inflater) {
        KeyboardUtil
                .initEmotionMainFragment(R.id.keyboard_container, getChildFragmentManager()
                        , frView.findViewById(R.id.ac_ls)
                        , new EmotionMainFragment.SendClickListener() {
                    @Override
                    public void onClick(ListView listView, String content) {
                        if (sendCallbackListener != null)
                            sendCallbackListener.onSend(KeyBoardSheet.this, content);
                    }
                });
    }

    @Override
    public void onStart() {
        super.onStart();
        window = getDialog().getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setWindowAnimations(R.style.bottomDialog);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.gravity = Gravity.BOTTOM;
        // Only the width is set; the height keeps its current value in the window attributes.
        wl.width = getResources().getDisplayMetrics().widthPixels;
        window.setAttributes(wl);
    }
}
