/*
 * Plain stand-in for the master.flame.danmaku library (a scrolling comment overlay), not the
 * library itself: the type of an item renderer and of its drawing hooks; the stand-in view draws
 * nothing and calls no hook.
 */
package master.flame.danmaku.danmaku.model.android;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

public abstract class BaseCacheStuffer {

    public interface Proxy {
        void prepareDrawing(BaseDanmaku danmaku, boolean fromWorkerThread);

        void releaseResource(BaseDanmaku danmaku);
    }
}
