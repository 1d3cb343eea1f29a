/*
 * Composes a rounded button from the acs_more_button layout, inflated into this ConstraintLayout,
 * with an optional foreground image and label. init reads the styled attributes into fields.
 * onFinishInflate applies them to the inflated child views, choosing the look by acsBtnType.
 * Clicks on the inner container are forwarded to the listener with this button as the source view.
 */
package com.lorvano.common.widget.button;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lorvano.R;

public class AcsMoreButton extends ConstraintLayout {
    /**
     * Type 0 uses a custom back background; type 1 uses the default rounded back plus a visible
     * foreground image.
     */
    private static int TYPE_BACK_0 = 0;
    private static int TYPE_FRONT_1 = 1;
    private View front;
    private int mType = TYPE_BACK_0;
    private int mBtnBackground;
    private int mBtnFront;
    private int mBtnLabel;
    private AcsMoreButton mThis = this;

    public AcsMoreButton(Context context) {
        super(context);
        init(null, 0);
    }

    public AcsMoreButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public AcsMoreButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    private void init(AttributeSet attrs, int defStyle) {
        LayoutInflater.from(getContext()).inflate(R.layout.acs_more_button, this, true);
        // Load attributes
        final TypedArray a = getContext().obtainStyledAttributes(
                attrs, R.styleable.AcsMoreButton, defStyle, 0);
        // Unset attributes fall back to type 0, the acs_more_btn_radius_50 background, no front
        // image, and -1, which marks "no label".
        mType = a.getInt(R.styleable.AcsMoreButton_acsBtnType, TYPE_BACK_0);
        mBtnBackground = a.getResourceId(R.styleable.AcsMoreButton_acsBtnBackground, R.drawable.acs_more_btn_radius_50);
        mBtnFront = a.getResourceId(R.styleable.AcsMoreButton_acsBtnFront, 0);
        mBtnLabel = a.getResourceId(R.styleable.AcsMoreButton_acsBtnLabel, -1);
        a.recycle();

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        View vBack = findViewById(R.id.acs_button_back);
        front = findViewById(R.id.acs_button_img_fore);
        // A type value other than 0 or 1 matches neither branch, so the backgrounds stay as the
        // layout defines them.
        if (mType == TYPE_BACK_0) {
            vBack.setBackgroundResource(mBtnBackground);
        } else if (mType == TYPE_FRONT_1) {
            vBack.setBackgroundResource(R.drawable.acs_more_btn_radius_50);
            front.setVisibility(VISIBLE);
            front.setBackgroundResource(mBtnFront);
        }
        TextView label = (TextView) this.findViewById(R.id.txt_acs_button_label);
        // A label of -1 keeps whatever text the layout gives the label.
        if (mBtnLabel != -1) label.setText(mBtnLabel);
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        super.setOnClickListener(l);
        // The listener is set both on this view and on the inner btn_container. The inner one
        // forwards with mThis so the callback sees the AcsMoreButton, not the container, as the
        // clicked view.
        this.findViewById(R.id.btn_container).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                l.onClick(mThis);
            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        invalidate();
    }

    /**
     * front is assigned only in onFinishInflate, so this needs the button to have been inflated
     * from XML first.
     */
    public void setButtonFront(int res) {
        front.setBackgroundResource(res);
    }
}
