/*
 * Draws the live waveform of a MediaPlayer's audio session. link() attaches an audio Visualizer
 * whose capture callback stores each waveform in mWave and calls postInvalidate, and onDraw then
 * turns the latest buffer into bars. release() is shared by link and onDetachedFromWindow, so at
 * most one Visualizer is held and it is freed when the view leaves the window.
 */
package com.lorvano.common.widget.music.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.media.MediaPlayer;
import android.media.audiofx.Visualizer;
import android.util.AttributeSet;
import android.view.View;

import com.lorvano.common.utils.LogUtil;

/**
 * Draws the live waveform of a MediaPlayer's output as vertical bars around the middle line.
 */
public class VisualizerView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Visualizer mVisualizer;
    /**
     * Latest captured waveform, replaced by the capture callback; while it is null, onDraw draws
     * nothing.
     */
    private byte[] mWave;

    public VisualizerView(Context context) {
        this(context, null);
    }

    public VisualizerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(0x99FFFFFF);
        mPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    /**
     * Follows the output of the given player; linking again drops the previous one. It needs
     * RECORD_AUDIO: without it, or when the session cannot be captured, nothing is drawn.
     */
    public void link(MediaPlayer player) {
        release();
        try {
            Visualizer visualizer = new Visualizer(player.getAudioSessionId());
            // The smallest supported capture size keeps each buffer short, since onDraw only
            // samples it down to the bar count.
            visualizer.setCaptureSize(Visualizer.getCaptureSizeRange()[0]);
            // Only waveform capture is switched on, not FFT, at half the platform's maximum
            // capture rate.
            visualizer.setDataCaptureListener(new Visualizer.OnDataCaptureListener() {
                @Override
                public void onWaveFormDataCapture(Visualizer v, byte[] waveform, int samplingRate) {
                    mWave = waveform;
                    postInvalidate();
                }

                @Override
                public void onFftDataCapture(Visualizer v, byte[] fft, int samplingRate) {
                }
            }, Visualizer.getMaxCaptureRate() / 2, true, false);
            visualizer.setEnabled(true);
            mVisualizer = visualizer;
        } catch (RuntimeException e) {
            LogUtil.e(e);
        }
    }

    private void release() {
        if (mVisualizer != null) {
            mVisualizer.release();
            mVisualizer = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        release();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        byte[] wave = mWave;
        if (wave == null) {
            return;
        }
        float mid = getHeight() / 2f;
        // Bars sit one step apart, twice the stroke width, so each gap is as wide as a bar; at
        // density 2 the stroke is 4px and the step 8px, so a 400px-wide view gets 50 bars.
        float step = mPaint.getStrokeWidth() * 2;
        int bars = (int) (getWidth() / step);
        // Bar i reads sample i * length / bars, spreading the bars evenly over the buffer; with
        // 128 samples and 50 bars, bar 10 reads sample 25.
        for (int i = 0; i < bars; i++) {
            // Samples are unsigned 8-bit with silence at 128.
            float amplitude = Math.abs((wave[i * wave.length / bars] & 0xFF) - 128) / 128f * mid;
            // Each bar is centred in its step, and the extra 1 on both ends leaves a short stub
            // for silent samples.
            float x = i * step + step / 2;
            canvas.drawLine(x, mid - amplitude - 1, x, mid + amplitude + 1, mPaint);
        }
    }
}
