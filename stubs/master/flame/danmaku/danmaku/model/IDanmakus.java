/*
 * Plain stand-in for the master.flame.danmaku library (a scrolling comment overlay), not the
 * library itself: a list of comment items.
 */
package master.flame.danmaku.danmaku.model;

public interface IDanmakus {

    void addItem(BaseDanmaku item);

    int size();

    /**
     * The item added last, or null when empty.
     */
    BaseDanmaku last();
}
