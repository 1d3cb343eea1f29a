/*
 * Plain stand-in for the master.flame.danmaku library (a scrolling comment overlay), not the
 * library itself: keeps the items added and its prepared and started state, and reports prepared()
 * to its callback on the main thread; nothing is drawn.
 */
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

public class DanmakuView extends View implements IDanmakuView {

    private DrawHandler.Callback callback;
    private IDanmakus danmakus = new Danmakus();
    private volatile boolean prepared;
    /** Play time before the last pause, and the clock when playing resumed (-1 while stopped). */
    private long playedTime;
    private long playingSince = -1;

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setCallback(DrawHandler.Callback callback) {
        this.callback = callback;
    }

    /**
     * Items are never drawn, so none can be clicked: the listener is not kept.
     */
    @Override
    public void setOnDanmakuClickListener(OnDanmakuClickListener listener) {
    }

    /**
     * Starts from the parser's items and reports prepared() on the main thread afterwards.
     */
    @Override
    public void prepare(BaseDanmakuParser parser, DanmakuContext context) {
        danmakus = parser.getDanmakus();
        new Handler(Looper.getMainLooper()).post(() -> {
            prepared = true;
            if (callback != null) {
                callback.prepared();
            }
        });
    }

    @Override
    public void enableDanmakuDrawingCache(boolean enable) {
    }

    @Override
    public void start() {
        playedTime = 0;
        playingSince = SystemClock.uptimeMillis();
    }

    @Override
    public void pause() {
        playedTime = getCurrentTime();
        playingSince = -1;
    }

    @Override
    public void resume() {
        if (prepared && playingSince < 0) {
            playingSince = SystemClock.uptimeMillis();
        }
    }

    @Override
    public boolean isPrepared() {
        return prepared;
    }

    public boolean isStarted() {
        return playingSince >= 0;
    }

    /**
     * Milliseconds played since start(), not counting pauses.
     */
    @Override
    public long getCurrentTime() {
        long now = SystemClock.uptimeMillis();
        return playingSince < 0 ? playedTime : playedTime + now - playingSince;
    }

    @Override
    public void addDanmaku(BaseDanmaku item) {
        danmakus.addItem(item);
    }

    /**
     * The items the view holds, from the parser and added since.
     */
    public IDanmakus getDanmakus() {
        return danmakus;
    }
}
