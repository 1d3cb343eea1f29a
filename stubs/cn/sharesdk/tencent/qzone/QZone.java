/*
 * Plain stand-in for the cn.sharesdk SDK (sharing to QQ Zone), not the SDK itself: only the
 * platform name ShareSDK.getPlatform is asked for.
 */
package cn.sharesdk.tencent.qzone;

public class QZone {

    public static final String NAME = "QZone";
}
