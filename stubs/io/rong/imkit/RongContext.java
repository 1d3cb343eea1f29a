/*
 * Plain stand-in for the io.rong SDK (RongCloud instant messaging), not the SDK itself: keeps the
 * signed-in user's info in memory.
 */
package io.rong.imkit;

import io.rong.imlib.model.UserInfo;

public class RongContext {

    private static final RongContext INSTANCE = new RongContext();
    private UserInfo currentUserInfo;

    public static RongContext getInstance() {
        return INSTANCE;
    }

    public UserInfo getCurrentUserInfo() {
        return currentUserInfo;
    }

    public void setCurrentUserInfo(UserInfo currentUserInfo) {
        this.currentUserInfo = currentUserInfo;
    }
}
