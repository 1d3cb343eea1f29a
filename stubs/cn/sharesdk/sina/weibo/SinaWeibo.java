/*
 * Plain stand-in for the cn.sharesdk SDK (sharing to Sina Weibo), not the SDK itself: only the
 * platform name ShareSDK.getPlatform is asked for.
 */
package cn.sharesdk.sina.weibo;

public class SinaWeibo {

    public static final String NAME = "SinaWeibo";
}
