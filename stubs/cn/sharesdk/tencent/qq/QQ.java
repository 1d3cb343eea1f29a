/*
 * Plain stand-in for the cn.sharesdk SDK (sharing to QQ), not the SDK itself: only the platform
 * name ShareSDK.getPlatform is asked for.
 */
package cn.sharesdk.tencent.qq;

public class QQ {

    public static final String NAME = "QQ";
}
