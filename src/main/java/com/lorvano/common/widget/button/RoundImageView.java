/*
 * Draws its image clipped to rounded corners, with a shared radius and optional per-corner
 * overrides read from XML attributes. onDraw skips ImageView's own drawing. Instead, mPorterDuff
 * paints an opaque mask of the rounded shape into an offscreen layer, then draws the drawable's
 * bitmap over it with SRC_IN so only pixels inside the mask remain. An image can also come from a
 * file path or URL, given in rivSrc or passed to loadSrc, which sets it directly or through the
 * image loader.
 */
package com.lorvano.common.widget.button;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.lorvano.R;

import java.io.File;

import org.apache.commons.lang3.StringUtils;

/**
 * 自定义四个角圆角ImageView
 */

public class RoundImageView extends ImageView {

    // 画笔
    private Paint mPaint = new Paint();
    // 图形混合模式
    private Xfermode mXfermode;
    // 图片圆角弧度
    private float mCornerRadius;
    private float mCornerRightTopRadius;
    private float mCornerRightBottomRadius;
    private float mCornerLeftBottomRadius;
    private float mCornerLeftTopRadius;
    private String mSrcUrl;
    /**
     * Last laid-out size as floats, refreshed in onLayout and read by mClipPath.
     */
    float height;
    float width;

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mPaint.setAntiAlias(true);
        //设置图片交叉模式
        mXfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);

        init(context, attrs);

        // On API levels below 18 the view is switched to a software layer, so the offscreen layer
        // and xfermode drawing in mPorterDuff run in software there.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    /**
     * 初始化属性
     *
     * @param context 上下文
     * @param attrs   属性集合
     */
    private void init(Context context, AttributeSet attrs) {
        TypedArray typedArray = getTypedArray(context, attrs, R.styleable.RoundImageView);
        if (typedArray == null) return;

        // The shared radius defaults to 0.
        mCornerRadius = typedArray.getDimension(R.styleable.RoundImageView_rivRadius, 0f);
        // A corner attribute left out stays -1, so that corner keeps only the shared rounded arc.
        // A value of 0 squares the corner off, and a positive value also adds a circle there in
        // mPorterDuff.
        mCornerLeftTopRadius = typedArray.getDimension(R.styleable.RoundImageView_rivLeftTopRadius, -1f);
        mCornerRightTopRadius = typedArray.getDimension(R.styleable.RoundImageView_rivRightTopRadius, -1f);
        mCornerLeftBottomRadius = typedArray.getDimension(R.styleable.RoundImageView_rivLeftBottomRadius, -1f);
        mCornerRightBottomRadius = typedArray.getDimension(R.styleable.RoundImageView_rivRightBottomRadius, -1f);
        mSrcUrl = typedArray.getString(R.styleable.RoundImageView_rivSrc);
    }

    protected TypedArray getTypedArray(Context context, AttributeSet attrs, int[] attr) {
        return context.obtainStyledAttributes(attrs, attr, 0, 0);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        width = getWidth();
        height = getHeight();
    }

    /**
     * ImageView's own drawing is skipped, so scaleType and the image matrix have no effect and the
     * bitmap is always stretched to the view bounds.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        //替换super.onDraw(canvas)
        mPorterDuff(canvas);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Loading waits until inflation has finished; a null or empty rivSrc leaves whatever
        // drawable the ImageView attributes gave.
        if (mSrcUrl != null && !"".equals(mSrcUrl)) loadSrc(mSrcUrl);
    }

    //正儿八经把圆角画出来
    private boolean mPorterDuff(Canvas canvas) {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return true;
        }
        try {
            // Everything up to restoreToCount goes into an offscreen layer the size of the view,
            // so SRC_IN combines the bitmap only with the mask drawn here and not with the
            // background already on screen.
            int sc = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.MATRIX_SAVE_FLAG |
                    Canvas.CLIP_SAVE_FLAG |
                    Canvas.HAS_ALPHA_LAYER_SAVE_FLAG |
                    Canvas.FULL_COLOR_LAYER_SAVE_FLAG |
                    Canvas.CLIP_TO_LAYER_SAVE_FLAG);

            // The mask uses the paint's default opaque colour; only its coverage matters, since
            // SRC_IN keeps each bitmap pixel only where the mask has alpha.
            mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
            // Example with mCornerRadius 20 and left-top 0: the 20 by 20 square fills the arc the
            // round rect leaves there, so that image corner shows square. A positive r also adds a
            // circle of radius r centred on the corner point.
            if (mCornerLeftTopRadius > -1) {
                if (mCornerLeftTopRadius == 0) {
                    canvas.drawRect(new RectF(0, 0, mCornerRadius, mCornerRadius), mPaint);
                } else {
                    canvas.drawRect(new RectF(0, 0, mCornerRadius, mCornerRadius), mPaint);
                    canvas.drawCircle(0, 0, mCornerLeftTopRadius, mPaint);
                }
            }


            if (mCornerRightTopRadius > -1) {
                if (mCornerRightTopRadius == 0) {
                    canvas.drawRect(new RectF(getWidth() - mCornerRadius, 0, getWidth(), mCornerRadius), mPaint);
                } else {
                    canvas.drawRect(new RectF(getWidth() - mCornerRadius, 0, getWidth(), mCornerRadius), mPaint);
                    // This circle is centred r in from both edges, touching the top and right
                    // edges, while the left-side circles are centred on the left edge itself.
                    canvas.drawCircle(getWidth() - mCornerRightTopRadius, mCornerRightTopRadius, mCornerRightTopRadius, mPaint);
                }
            }

            if (mCornerLeftBottomRadius > -1) {
                if (mCornerLeftBottomRadius == 0) {
                    canvas.drawRect(new RectF(0, getHeight() - mCornerRadius, mCornerRadius, getHeight()), mPaint);
                } else {
                    canvas.drawRect(new RectF(0, getHeight() - mCornerRadius, mCornerRadius, getHeight()), mPaint);
                    canvas.drawCircle(0, getHeight() - mCornerLeftBottomRadius, mCornerLeftBottomRadius, mPaint);
                }
            }

            if (mCornerRightBottomRadius > -1) {
                if (mCornerRightBottomRadius == 0) {
                    canvas.drawRect(new RectF(getWidth() - mCornerRadius, getHeight() - mCornerRadius, getWidth(), getHeight()), mPaint);
                } else {
                    canvas.drawRect(new RectF(getWidth() - mCornerRadius, getHeight() - mCornerRadius, getWidth(), getHeight()), mPaint);
                    canvas.drawCircle(getWidth() - mCornerRightBottomRadius, getHeight() - mCornerRightBottomRadius, mCornerRightBottomRadius, mPaint);
                }
            }

            // The shared radius rounds all four corners of the mask; squares drawn above cover
            // those arcs wherever an override was given.
            canvas.drawRoundRect(new RectF(0, 0, getWidth(), getHeight()), mCornerRadius, mCornerRadius, mPaint);
            mPaint.setXfermode(mXfermode);
            //避免用户自定义ImageView的Drawable为NinePathDrawable，进行强制拉伸
            Drawable drawable1 = exChangeSize(drawable);
            //将原图的大小读取到Bitmap中
            Bitmap bitmap = drawableToBitmap(drawable1);
            // A null source rect draws the whole bitmap scaled into the view rect, regardless of
            // any bounds set on the drawable.
            canvas.drawBitmap(bitmap, null, new RectF(0, 0, getWidth(), getHeight()), mPaint);
            mPaint.setXfermode(null);
            // Restoring composites the masked layer onto the view's canvas; an exception before
            // this skips the restore and is only printed.
            canvas.restoreToCount(sc);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Sets the drawable's bounds to its intrinsic size scaled by the larger of the two
     * view-to-drawable ratios, so it covers the view both ways. Example: a 200 by 100 view and a
     * 100 by 100 drawable give ratios 2 and 1, so the scale is 2 and the bounds are 200 by 200.
     */
    private Drawable exChangeSize(Drawable drawable) {
        int viewWidth = getWidth();
        int viewHeight = getHeight();
        int drawableWidth = drawable.getIntrinsicWidth();
        int drawableHeight = drawable.getIntrinsicHeight();

        float scale = 1.0f * viewWidth / drawableWidth > 1.0f * viewHeight / drawableHeight ? 1.0f * viewWidth / drawableWidth : 1.0f * viewHeight / drawableHeight;

        int newWidth = (int) (drawableWidth * scale);
        int newHeight = (int) (drawableHeight * scale);

        drawable.setBounds(0, 0, newWidth, newHeight);
        return drawable;
    }


    // 现将drawable转化成BitmapDrawable,然后再利用getBitmap的方法获得Bitmap对象
    private Bitmap drawableToBitmap(Drawable drawable) {
        // A BitmapDrawable returns its own bitmap at native size, so bounds set by exChangeSize do
        // not matter on this path.
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int w = getWidth();
        int h = getHeight();
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Other drawables are rendered at the view's size, replacing the bounds exChangeSize set.
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * 对图片进行裁剪,保证超出size的部分不绘制在canvas中
     *
     * @param canvas 画布
     */
    private void mClipPath(Canvas canvas) {
        // The outline is built only when both stored dimensions exceed the radius; each corner is
        // a quadratic curve with the corner point as control point.
        if (width > mCornerRadius && height > mCornerRadius) {
            Path clipPath = new Path();
            clipPath.moveTo(mCornerRadius, 0);
            clipPath.lineTo(width - mCornerRadius, 0);
            clipPath.quadTo(width, 0, width, mCornerRadius);
            clipPath.lineTo(width, height - mCornerRadius);
            clipPath.quadTo(width, height, width - mCornerRadius, height);
            clipPath.lineTo(mCornerRadius, height);
            clipPath.quadTo(0, height, 0, height - mCornerRadius);
            clipPath.lineTo(0, mCornerRadius);
            clipPath.quadTo(0, 0, mCornerRadius, 0);
            canvas.clipPath(clipPath);
        }
    }

    public void loadSrc(String src) {
        if (src != null && StringUtils.isNoneBlank(src)) {
            try {
                BitmapFactory.Options opt = new BitmapFactory.Options();
                // RGB_565 stores two bytes per pixel without an alpha channel.
                opt.inPreferredConfig = Bitmap.Config.RGB_565;
                opt.inPurgeable = true;
                opt.inInputShareable = true;
                // A leading slash marks a local file decoded directly. Anything else is a key
                // looked up in the image loader's memory cache, then its disk cache. Only when
                // both miss does an asynchronous load start, and it sets the image when done.
                if (!src.startsWith("/")) {
                    Bitmap bmp = ImageLoader.getInstance().getMemoryCache().get(src);
                    if (bmp != null) {
                        setImageBitmap(bmp);
                    } else {
                        File file = ImageLoader.getInstance().getDiskCache().get(src);
                        if (file != null) {
                            Bitmap decodeFile = BitmapFactory.decodeFile(file.getAbsolutePath(), opt);
                            setImageBitmap(decodeFile);
                        } else {
                            ImageLoader.getInstance().displayImage(src, new ImageViewAware(this));
                        }
                    }
                } else {
                    setImageBitmap(BitmapFactory.decodeFile(src, opt));
                }
            } catch (Exception e) {
                // Decode or loader failures are printed and otherwise swallowed, leaving the
                // previous image.
                e.printStackTrace();
            }
        }
    }
}
