/*
 * Draws a TextView with a left compound drawable scaled to a fixed box, 20dp by 20dp unless the
 * itbScaleWidth and itbScaleHeight attributes say otherwise. init reads the drawable and sizes
 * from attributes. onMeasure sets the drawable's bounds to that box, and onDraw attaches it as the
 * left compound drawable. The one-argument constructor skips init, which leaves no drawable and
 * zero sizes.
 */
package com.lorvano.common.widget.button;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.lorvano.R;
import com.lorvano.common.utils.UnitUtil;

public class ImageTextButton extends TextView {
    private Drawable drawableLeft;
    private int scaleWidth;
    private int scaleHeight;

    public ImageTextButton(Context context) {
        super(context);
    }

    public ImageTextButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ImageTextButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public void init(Context context, AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ImageTextButton);
        drawableLeft = array.getDrawable(R.styleable.ImageTextButton_itbSrcLeft);
        // getDimensionPixelOffset returns whole pixels; the 20dp default is converted by
        // UnitUtil.dip2px.
        scaleWidth = array.getDimensionPixelOffset(R.styleable.ImageTextButton_itbScaleWidth, UnitUtil.dip2px(getContext(), 20));
        scaleHeight = array.getDimensionPixelOffset(R.styleable.ImageTextButton_itbScaleHeight, UnitUtil.dip2px(getContext(), 20));
        array.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (null != drawableLeft) {
            // setCompoundDrawables uses the bounds as given, so setting them here fixes the drawn
            // size at scaleWidth by scaleHeight.
            drawableLeft.setBounds(0, 0, scaleWidth, scaleHeight);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        setCompoundDrawables(drawableLeft, null, null, null);
    }

    public void setDrawableLeft(Drawable drawableLeft) {
        this.drawableLeft = drawableLeft;
        // invalidate triggers onDraw, where the new drawable is attached to the left side.
        invalidate();
    }

    public void setDrawableLeft(int drawableLeftId) {
        this.drawableLeft = getContext().getResources().getDrawable(drawableLeftId);
        invalidate();
    }
}
