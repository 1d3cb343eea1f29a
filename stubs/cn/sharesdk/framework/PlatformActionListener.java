/*
 * Plain stand-in for the cn.sharesdk SDK (sharing to other apps), not the SDK itself: the listener
 * a Platform stand-in reports its shares to.
 */
package cn.sharesdk.framework;

import java.util.HashMap;

public interface PlatformActionListener {

    void onComplete(Platform platform, int action, HashMap<String, Object> result);

    void onError(Platform platform, int action, Throwable throwable);

    void onCancel(Platform platform, int action);
}
