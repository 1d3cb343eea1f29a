/*
 * Implements a bottom comment bar with two states held in status: 1 shows a placeholder input plus
 * like and share buttons, and 2 shows an editable field and a publish action. changeStatus swaps
 * the two view groups to match status. Tapping the placeholder, or calling replyFocus, switches to
 * state 2 and focuses the editor. Publishing or calling blur returns to state 1 and clears the
 * pending reply target. Like, share, focus and publish events are passed to listeners set from
 * outside, each skipped while null.
 */
package com.lorvano.common.widget.button;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lorvano.R;
import com.lorvano.common.model.model.Comment;
import com.lorvano.common.utils.ToastUtil;

import org.apache.commons.lang3.StringUtils;

public class BottomCommentPanel extends ConstraintLayout {
    private ClickHandler mClickHandler = new ClickHandler();
    private Button mBtnIcon;
    private Button mBtnLike;
    private Button mBtnShare;
    private TextView mInput;
    private EditText mInputAfter;
    private TextView mTxtPublish;
    private Group mGroupBefore;
    private Group mGroupAfter;
    /**
     * 1 is the collapsed state and 2 the editing state; other values make changeStatus do nothing.
     */
    private int status = 1;
    private View.OnClickListener onLikeClickListener;
    private View.OnClickListener onShareClickListener;
    private PublishListener onInputFinishListener;
    /**
     * The comment being replied to, set by replyFocus and consumed or cleared by publish and blur.
     */
    private Comment replyComment;
    private View.OnFocusChangeListener onInputFocusChangeListener;

    public BottomCommentPanel(Context context) {
        super(context);
        init(null, 0);
    }

    public BottomCommentPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public BottomCommentPanel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    private void init(AttributeSet attrs, int defStyle) {
        LayoutInflater.from(getContext()).inflate(R.layout.bottom_comment_panel, this, true);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mInput = (TextView) findViewById(R.id.et_input);
        mInputAfter = (EditText) findViewById(R.id.et_input_after);
        mTxtPublish = (TextView) findViewById(R.id.txt_publish);
        mBtnIcon = (Button) findViewById(R.id.btn_icon);
        mBtnLike = (Button) findViewById(R.id.btn_like);
        mBtnShare = (Button) findViewById(R.id.btn_share);

        mGroupBefore = new Group(new View[]{mInput, mBtnLike, mBtnShare});
        mGroupAfter = new Group(new View[]{mInputAfter, mTxtPublish});
        mInput.setOnClickListener(mClickHandler);
        mBtnIcon.setOnClickListener(mClickHandler);
        mBtnLike.setOnClickListener(mClickHandler);
        mBtnShare.setOnClickListener(mClickHandler);
        mGroupBefore.setVisibility(VISIBLE);
        mGroupAfter.setVisibility(GONE);
        // Forwards focus changes first, then shows the soft keyboard on focus and hides it on
        // focus loss.
        mInputAfter.setOnFocusChangeListener((v, hasFocus) -> {
            if (onInputFocusChangeListener != null) {
                onInputFocusChangeListener.onFocusChange(v, hasFocus);
            }
            InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (hasFocus) imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            else imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        });
        // This replaces the ClickHandler set on mInput above, so placeholder clicks are handled
        // here.
        mInput.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (status == 1) {
                    status = 2;
                    changeStatus();
                } else if (status == 2) {
                    mInputAfter.setFocusable(true);
                    mInputAfter.setFocusableInTouchMode(true);
                    mInputAfter.requestFocus();
                }
            }
        });
        mTxtPublish.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = mInputAfter.getText().toString();
                if (StringUtils.isBlank(text)) {
                    ToastUtil.toast("内容为空");
                    return;
                }
                // The text is stored as the view's tag so the publish callback can also read it
                // from the view.
                v.setTag(text);
                mInputAfter.setText(null);
                status = 1;
                // The reply target is copied before the field is cleared, so the callback still
                // gets its id, or null for a top-level comment.
                Comment replyComment = BottomCommentPanel.this.replyComment;
                BottomCommentPanel.this.replyComment = null;
                changeStatus();
                if (onInputFinishListener != null) {
                    onInputFinishListener.publish(v, replyComment == null ? null : replyComment.getId(), text);
                }
            }
        });
    }

    public void setLikeNum(Long likeNum) {
        // For example, 12 shows as "喜欢 12"; a null count shows as "喜欢 null".
        mBtnLike.setText("喜欢 " + likeNum);
    }

    public void setOnLikeClickListener(View.OnClickListener onLikeClickListener) {
        this.onLikeClickListener = onLikeClickListener;
    }

    public void setOnShareClickListener(View.OnClickListener onShareClickListener) {
        this.onShareClickListener = onShareClickListener;
    }

    public void setOnInputFinishListener(PublishListener onInputFinishListener) {
        this.onInputFinishListener = onInputFinishListener;
    }

    /**
     * isLike is unboxed, so it must not be null.
     */
    public void setIsLike(Boolean isLike) {
        if (isLike) {
            Drawable drawable = getContext().getResources().getDrawable(R.mipmap.ic_heart_red);
            // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
            // minimum size first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mBtnLike.setCompoundDrawables(null, drawable, null, null);
        } else {
            Drawable drawable = getContext().getResources().getDrawable(R.mipmap.ic_heart_red_hollow);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mBtnLike.setCompoundDrawables(null, drawable, null, null);
        }
    }

    /**
     * replyComment is stored after the state change, and only publish or blur clears it.
     */
    public void replyFocus(Comment replyComment) {
        status = 2;
        changeStatus();
        if (status == 2) {
            mInputAfter.setFocusable(true);
            mInputAfter.setFocusableInTouchMode(true);
            mInputAfter.requestFocus();
        }
        this.replyComment = replyComment;
    }

    public void setOnInputFocusChangeListener(View.OnFocusChangeListener onInputFocusChangeListener) {
        this.onInputFocusChangeListener = onInputFocusChangeListener;
    }

    public void blur() {
        status = 1;
        replyComment = null;
        changeStatus();
    }

    private void changeStatus() {
        if (status == 1) {
            mGroupBefore.setVisibility(VISIBLE);
            mGroupAfter.setVisibility(GONE);
        } else if (status == 2) {
            mGroupBefore.setVisibility(GONE);
            mGroupAfter.setVisibility(VISIBLE);
            // Focusing is posted so it runs after the current event, once the editor has been made
            // visible.
            mInputAfter.post(() -> {
                mInputAfter.setFocusable(true);
                mInputAfter.setFocusableInTouchMode(true);
                mInputAfter.requestFocus();
            });
        }
    }

    public interface PublishListener {
        void publish(View view, Long replyId, String content);
    }

    /**
     * Routes clicks by view id; like and share go to their listeners.
     */
    private class ClickHandler implements OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_icon:
                    break;
                case R.id.btn_like:
                    if (onLikeClickListener != null) {
                        onLikeClickListener.onClick(v);
                    }
                    break;
                case R.id.btn_share:
                    if (onShareClickListener != null) {
                        onShareClickListener.onClick(v);
                    }
                    break;
            }
        }
    }
}
