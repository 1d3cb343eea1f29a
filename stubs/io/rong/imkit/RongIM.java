/*
 * Plain stand-in for the io.rong SDK (RongCloud instant messaging), not the SDK itself: no
 * messaging server is reached; connect accepts any token and reports success on the main thread,
 * messages never arrive and no chat screen opens.
 */
package io.rong.imkit;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.UserInfo;

public class RongIM {

    private static final RongIM INSTANCE = new RongIM();

    public static RongIM getInstance() {
        return INSTANCE;
    }

    public static void init(Context context, String appKey) {
    }

    public static void setOnReceiveMessageListener(RongIMClient.OnReceiveMessageListener listener) {
    }

    /**
     * Answers onSuccess with the token in place of the user id, which only the server could tell.
     */
    public static void connect(String token, RongIMClient.ConnectCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onSuccess(token));
    }

    public void startPrivateChat(Context context, String targetUserId, String title,
            String portrait) {
    }

    public void setCurrentUserInfo(UserInfo userInfo) {
        RongContext.getInstance().setCurrentUserInfo(userInfo);
    }
}
