/*
 * Plain stand-in for the cn.sharesdk SDK (sharing to WeChat friends), not the SDK itself: only the
 * platform name ShareSDK.getPlatform is asked for.
 */
package cn.sharesdk.wechat.friends;

public class Wechat {

    public static final String NAME = "Wechat";
}
