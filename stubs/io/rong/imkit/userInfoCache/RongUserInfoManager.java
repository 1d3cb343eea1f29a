/*
 * Plain stand-in for the io.rong SDK (RongCloud instant messaging), not the SDK itself: keeps the
 * user infos handed to it (message what 7, obj a UserInfo) in memory by user id.
 */
package io.rong.imkit.userInfoCache;

import android.os.Message;

import java.util.HashMap;
import java.util.Map;

import io.rong.imlib.model.UserInfo;

public class RongUserInfoManager {

    private static final RongUserInfoManager INSTANCE = new RongUserInfoManager();
    private final Map<String, UserInfo> userInfos = new HashMap<>();

    public static RongUserInfoManager getInstance() {
        return INSTANCE;
    }

    public void handleMessage(Message msg) {
        if (msg.what == 7) {
            UserInfo userInfo = (UserInfo) msg.obj;
            userInfos.put(userInfo.getUserId(), userInfo);
        }
    }

    public UserInfo getUserInfo(String userId) {
        return userInfos.get(userId);
    }
}
