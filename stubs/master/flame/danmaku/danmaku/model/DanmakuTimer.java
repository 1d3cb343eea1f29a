/*
 * Plain stand-in for the master.flame.danmaku library (a scrolling comment overlay), not the
 * library itself: only the timer type of DrawHandler.Callback; the stand-in view has no drawing
 * clock to report.
 */
package master.flame.danmaku.danmaku.model;

public class DanmakuTimer {
}
