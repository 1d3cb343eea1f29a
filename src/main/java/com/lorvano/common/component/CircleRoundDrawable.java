/*
 * Draws a bitmap clipped to a circle or to a rounded rectangle, as an Android Drawable. The
 * constructor turns the bitmap into a clamped shader on one shared Paint and records its shorter
 * side. setBounds must run before draw, because draw uses the RectF it creates. In circle mode
 * draw paints a round rect into an offscreen layer and then draws the bitmap over it with SRC_IN,
 * so only the overlap remains. In rounded mode the shader paint alone fills the round rect.
 */
package com.lorvano.common.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;

import com.nostra13.universalimageloader.core.ImageLoader;

public class CircleRoundDrawable extends BitmapDrawable {
    /**
     * SRC_IN keeps the bitmap drawn next only where the layer already holds the circle's pixels.
     */
    private final PorterDuffXfermode mXfermode;
    private Bitmap bitmap;
    private Paint paint;
    private RectF rectF;

    /**
     * 实心圆角
     */
    private int roundAngle = 30;

    /**
     * 矩形样式
     */
    public static final int TYPE_Round = 1;
    /**
     * 圆形样式
     */
    public static final int Type_Circle = 2;

    /**
     * Either TYPE_Round or Type_Circle; any value other than Type_Circle takes the
     * rounded-rectangle branch of draw and reports the bitmap's own size.
     */
    private int type = Type_Circle;

    private int mWidth;
    private int radius;

    public CircleRoundDrawable(Bitmap bitmap) {
        this.bitmap = bitmap;
        paint = new Paint();
        paint.setAntiAlias(true);
        mXfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
        paint.setDither(true);
        if (bitmap != null) {
            paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP,
                    Shader.TileMode.CLAMP));
            // The shorter side sets the circle diameter: a 200x120 bitmap gives mWidth 120 and
            // radius 60. Both stay 0 when bitmap is null.
            mWidth = Math.min(bitmap.getWidth(), bitmap.getHeight());
            radius = mWidth / 2;
        }
    }

    public CircleRoundDrawable(Context context, int id) {
        this(BitmapFactory.decodeResource(context.getResources(), id));
    }

    /**
     * Loads the image synchronously through ImageLoader, so the calling thread waits; any
     * exception is printed and the method returns null.
     */
    public static CircleRoundDrawable createFromUri(String uri) {
        Bitmap b;
        try {
            b = ImageLoader.getInstance().loadImageSync(uri);
            return new CircleRoundDrawable(b);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @SuppressWarnings("unused")
    public void setRoundAngle(int roundAngle) {
        this.roundAngle = roundAngle;
    }

    @SuppressWarnings("unused")
    public void setType(int type) {
        this.type = type;
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        super.setBounds(left, top, right, bottom);
        // Rebuilt on each bounds change; draw reads it, so it is null until bounds are first set.
        rectF = new RectF(left, top, right, bottom);
    }

    @Override
    public void draw(Canvas canvas) {
        if(type == Type_Circle){
            // The offscreen layer gives the SRC_IN pass a transparent backdrop, so pixels outside
            // the circle stay empty instead of mixing with what lies beneath.
            int saveCount = canvas.saveLayer(0, 0, getBounds().right, getBounds().bottom, null,Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG | Canvas.FULL_COLOR_LAYER_SAVE_FLAG | Canvas.CLIP_TO_LAYER_SAVE_FLAG);

            /**
             * 先画上一个半径为radius的园
             */
            canvas.drawRoundRect(rectF,mWidth/2,mWidth/2, paint);

            /**
             * 然后把源图和目标图取交集为前者
             */
            paint.setXfermode(mXfermode);

            /**
             * 在画源图区域为两图相交的区域
             */
            if(bitmap!=null){
                // A null source rect scales the whole bitmap into rectF.
                canvas.drawBitmap(bitmap, null, rectF, paint);
            }

            /**
             * 取消图像的融合，便于下次绘图
             */
            paint.setXfermode(null);
            canvas.restoreToCount(saveCount);
        }else{
            // The shader paint fills the round rect with roundAngle corner radii; the shader has
            // no scaling, so the bitmap sits at its own size from the canvas origin, with edge
            // pixels stretched by CLAMP.
            canvas.drawRoundRect(rectF, roundAngle, roundAngle, paint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public int getIntrinsicHeight() {
        if(type == Type_Circle){
            // Circle mode reports a square of the shorter side; the other mode reports the
            // bitmap's own height and width.
            return mWidth;
        }else{
            return bitmap.getHeight();
        }
    }

    @Override
    public int getIntrinsicWidth() {
        if (type == Type_Circle) {
            return mWidth;
        }else{
            return bitmap.getWidth();
        }
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        paint.setColorFilter(cf);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // TRANSLUCENT because the area outside the circle or the round corners is left
        // transparent.
        return PixelFormat.TRANSLUCENT;
    }

}
