/*
 * Plain stand-in for the cn.sharesdk SDK (sharing to WeChat Moments), not the SDK itself: only the
 * platform name ShareSDK.getPlatform is asked for.
 */
package cn.sharesdk.wechat.moments;

public class WechatMoments {

    public static final String NAME = "WechatMoments";
}
