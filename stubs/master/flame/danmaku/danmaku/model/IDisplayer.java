/*
 * Plain stand-in for the master.flame.danmaku library (a scrolling comment overlay), not the
 * library itself: only the style constant the app passes to DanmakuContext.setDanmakuStyle.
 */
package master.flame.danmaku.danmaku.model;

public interface IDisplayer {

    int DANMAKU_STYLE_STROKEN = 2;
}
