/*
 * Plain stand-in for the cn.sharesdk SDK (sharing to other apps), not the SDK itself: hands out a
 * Platform stand-in by name.
 */
package cn.sharesdk.framework;

public class ShareSDK {

    public static Platform getPlatform(String name) {
        return new Platform(name);
    }
}
