/*
 * Text span that draws its characters over a rounded, coloured background. getSize reports the
 * measured text width, so the layout reserves that space. draw then fills a round rect of that
 * width and the font's full height, and draws the text over it in its own colour.
 */
package com.lorvano.common.component;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

public class RoundedBackgroundSpan extends ReplacementSpan {

    /**
     * Corner radius in pixels, used for both axes.
     */
    private static int CORNER_RADIUS = 8;
    private int backgroundColor = 0;
    private int textColor = 0;
    private PorterDuffXfermode mXfermode;

    public RoundedBackgroundSpan(int backgroundColor, int textColor) {
        super();
        this.backgroundColor = backgroundColor;
        this.textColor = textColor;
        mXfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end,
                     float x, int top, int y, int bottom, Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        // The height is fm.bottom - fm.top, the font's full extent, measured from the line top;
        // with fm.top -30 and fm.bottom 8 the box is 38 high.
        RectF rect = new RectF(x , top, x + measureText(paint, text, start, end),
                top + fm.bottom-fm.top);
        paint.setAntiAlias(true);
        paint.setDither(true);
        // The layer runs from the canvas origin to the rect's far corner, so the SRC_IN pass below
        // recolours only the round rect drawn just before it.
        int saveCount = canvas.saveLayer(0, 0, rect.right, rect.bottom, null,Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG | Canvas.FULL_COLOR_LAYER_SAVE_FLAG | Canvas.CLIP_TO_LAYER_SAVE_FLAG);
        canvas.drawRoundRect(rect, CORNER_RADIUS, CORNER_RADIUS, paint);
        paint.setXfermode(mXfermode);
        paint.setColor(backgroundColor);  //设置填充颜色为背景色
        // With SRC_IN this second fill keeps the first shape's coverage but replaces its colour
        // with backgroundColor.
        canvas.drawRoundRect(rect, CORNER_RADIUS, CORNER_RADIUS, paint);
        paint.setXfermode(null);
        canvas.restoreToCount(saveCount);

        // The paint is the one the text layout passes in, so its colour stays set to textColor
        // after this call.
        paint.setColor(textColor);
        canvas.drawText(text, start, end, x , y, paint);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end,
                       Paint.FontMetricsInt fm) {
        // Rounds to whole pixels, so 41.6 becomes 42; the font metrics argument is left unchanged.
        return Math.round(paint.measureText(text, start, end));
    }

    private float measureText(Paint paint, CharSequence text, int start, int end) {
        return paint.measureText(text, start, end);
    }
}
