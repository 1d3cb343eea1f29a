package com.lorvano.common.widget.keyboard.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvano.R;

/**
 * Input bar with an emoji panel: an EditText, a button that swaps the soft keyboard for the emoji
 * grid and back, and a send button that hands the text to the {@link SendClickListener}. A touch
 * on the bound content view closes both the keyboard and the panel.
 */
public class EmotionMainFragment extends Fragment {
    /**
     * Argument: when true the bar's EditText and send button are hidden.
     */
    public static final String HIDE_BAR_EDITTEXT_AND_BTN = "hide bar's editText and btn";
    private static final String[] EMOTIONS = ("😀 😁 😂 😃 😄 😅 😆 😉 😊 😋 😎 😍 😘 😗 🙂 🤗 🤔 😐 😑 😶 🙄 😏 "
            + "😣 😥 😮 😪 😫 😴 😌 😛 😜 😝 😒 😓 😔 😕 🙃 😲 😭 😱 😡 👍 👏 🙏 💪 👌 🌹 🎵 🔥 ❤").split(" ");

    public interface SendClickListener {
        void onClick(ListView listView, String content);
    }

    private View contentView;
    private SendClickListener listener;
    private EditText mEtInput;
    private GridView mGridEmotion;

    /**
     * Creates a fragment of the given class with the given arguments.
     */
    public static Fragment newInstance(Class<?> clazz, Bundle args) {
        try {
            Fragment fragment = (Fragment) clazz.newInstance();
            fragment.setArguments(args);
            return fragment;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * contentView is the list above the bar (a ListView, handed back on send); listener gets the
     * sent text.
     */
    public void bindToContentView(View contentView, SendClickListener listener) {
        this.contentView = contentView;
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_emotion_main, container, false);
        mEtInput = view.findViewById(R.id.et_emotion_input);
        mGridEmotion = view.findViewById(R.id.grid_emotion);
        View btnSend = view.findViewById(R.id.btn_emotion_send);
        if (getArguments() != null && getArguments().getBoolean(HIDE_BAR_EDITTEXT_AND_BTN)) {
            mEtInput.setVisibility(View.GONE);
            btnSend.setVisibility(View.GONE);
        }
        mGridEmotion.setAdapter(new ArrayAdapter<String>(inflater.getContext(), android.R.layout.simple_list_item_1, EMOTIONS) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView item = (TextView) super.getView(position, convertView, parent);
                item.setGravity(Gravity.CENTER);
                item.setTextSize(24);
                return item;
            }
        });
        // The emoji replaces the selection, or goes in at the cursor.
        mGridEmotion.setOnItemClickListener((parent, item, position, id) -> {
            Editable text = mEtInput.getText();
            int start = Math.max(mEtInput.getSelectionStart(), 0);
            text.replace(start, Math.max(mEtInput.getSelectionEnd(), start), EMOTIONS[position]);
        });
        view.findViewById(R.id.btn_emotion_toggle).setOnClickListener(v -> {
            if (mGridEmotion.getVisibility() == View.VISIBLE) {
                mGridEmotion.setVisibility(View.GONE);
                mEtInput.requestFocus();
                inputMethod().showSoftInput(mEtInput, 0);
            } else {
                inputMethod().hideSoftInputFromWindow(mEtInput.getWindowToken(), 0);
                mGridEmotion.setVisibility(View.VISIBLE);
            }
        });
        // Typing brings the keyboard, which takes the panel's place.
        mEtInput.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                mGridEmotion.setVisibility(View.GONE);
            }
            return false;
        });
        btnSend.setOnClickListener(v -> {
            String content = mEtInput.getText().toString();
            if (content.trim().isEmpty()) {
                return;
            }
            mEtInput.setText("");
            if (listener != null) {
                listener.onClick((ListView) contentView, content);
            }
        });
        if (contentView != null) {
            contentView.setOnTouchListener((v, event) -> {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    mGridEmotion.setVisibility(View.GONE);
                    inputMethod().hideSoftInputFromWindow(mEtInput.getWindowToken(), 0);
                }
                return false;
            });
        }
        return view;
    }

    private InputMethodManager inputMethod() {
        return (InputMethodManager) mEtInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }
}
