/*
 * Shows a list of comments in a bottom dialog, with an emoji keyboard for adding new ones. The
 * list goes into the arguments bundle, and onCreateView reads it from there to fill a
 * CommentAdapter and a count header. Sending text builds a Comment and puts it first in the
 * adapter's list. The handler then refreshes the count and the list and passes the whole list to
 * the optional listener. onStart sizes the window to the screen width and to the screen height
 * less 100dp, anchored at the bottom.
 */
package com.lorvano.common.component;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvano.R;
import com.lorvano.common.adapter.CommentAdapter;
import com.lorvano.common.model.model.Comment;
import com.lorvano.common.utils.KeyboardUtil;
import com.lorvano.common.widget.keyboard.fragment.EmotionMainFragment;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class CommentSheet extends DialogFragment {

    private View frView;
    private final SendCallbackListener sendCallbackListener;
    private List<Comment> comments;
    private Window window;
    private TextView commentSum;

    /**
     * Used when the system recreates the fragment; it carries no listener, so sending text then
     * only updates the list.
     */
    public CommentSheet() {
        this.sendCallbackListener = null;
    }

    public CommentSheet(List<Comment> comments, SendCallbackListener sendCallbackListener) {
        this.comments = comments;
        Bundle bundle = new Bundle();
        // The cast needs a List that also implements Serializable, such as ArrayList, or it throws
        // ClassCastException.
        bundle.putSerializable("comments", (Serializable) comments);
        setArguments(bundle);
        this.sendCallbackListener = sendCallbackListener;
    }

    public interface SendCallbackListener {
        void onSend(List<Comment> comments);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        frView = inflater.inflate(R.layout.acs_comment, null);
        // The list is read from the arguments rather than the field, because a sheet built with
        // the no-arg constructor never sets the field.
        comments = (List<Comment>) getArguments().getSerializable("comments");

        this.commentSum = (TextView) frView.findViewById(R.id.txt_comment_sum);
        // Replaces the {} placeholder with the count: five comments give 动态评论(5).
        this.commentSum.setText("动态评论({})".replaceAll("\\{\\}", comments.size() + ""));

        ListView listView = (ListView) frView.findViewById(R.id.ac_ls);
        listView.setAdapter(new CommentAdapter(inflater, comments));
        initEvent(inflater);
        return frView;
    }

    /**
     * Returns the screen width and the height less 100dp, in pixels; at density 3 on a 1920px-high
     * screen the height is 1920 - 300 = 1620.
     */
    private int[] getWh() {
        WindowManager wm2 = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        Display display = wm2.getDefaultDisplay();
        display.getMetrics(dm);
        float density = dm.density;
        int real_width_px = dm.widthPixels;
        int real_height_px = (int) (dm.heightPixels - 100 * density);
        return new int[]{real_width_px, real_height_px};
    }

    private void initEvent(final LayoutInflater inflater) {
        // The ListView is handed to the keyboard helper so that the click callback gets it back
        // and can reach its adapter.
        KeyboardUtil
                .initEmotionMainFragment(R.id.keyboard_container, getChildFragmentManager()
                        , frView.findViewById(R.id.ac_ls)
                        , new EmotionMainFragment.SendClickListener() {
                    @Override
                    public void onClick(ListView listView, String content) {
                        CommentAdapter commentAdapter = (CommentAdapter) listView.getAdapter();
                        Comment comment = new Comment();
                        comment.setContent(content);
                        comment.setCreateTime(new Date());
                        // Index 0 puts the newest comment at the top; the adapter's list is
                        // changed in place, and the field then points to that same list.
                        commentAdapter.getComments().add(0, comment);
                        CommentSheet.this.comments = commentAdapter.getComments();
                        CommentSheet.this.commentSum.setText("动态评论({})".replaceAll("\\{\\}", CommentSheet.this.comments.size() + ""));
                        commentAdapter.notifyDataSetChanged();
                        // The listener receives the full list, not just the new comment.
                        if (CommentSheet.this.sendCallbackListener != null)
                            CommentSheet.this.sendCallbackListener.onSend(CommentSheet.this.comments);
                    }
                });
    }

    @Override
    public void onStart() {
        super.onStart();
        window = getDialog().getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        // The bottomDialog style supplies the window's enter and exit animations.
        window.setWindowAnimations(R.style.bottomDialog);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.gravity = Gravity.BOTTOM;
        wl.width = getWh()[0];
        wl.height = getWh()[1];
        window.setAttributes(wl);
        // setLayout applies the same width and height from getWh after the gravity change.
        window.setLayout(wl.width, wl.height);
    }
}
