/*
 * Connects the current user to the RongCloud IM service and reads unread notice counts.
 * initRongserver gets a token through commonApi on a background thread, then connects; on success
 * it stores the inherited lgUser's id, nickname and avatar as RongCloud's current user info.
 * userNoticeUnReadCount uses the messageApi created in attachView, so a view must be attached
 * first.
 */
package com.lorvano.common.presenter;

import android.net.Uri;
import android.util.Log;

import com.lorvano.common.base.BaseMvpPresenter;
import com.lorvano.common.base.IBaseMvpView;
import com.lorvano.common.model.api.MessageApi;
import com.lorvano.common.model.model.Notice;
import com.lorvano.common.model.model.RongToken;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.UserInfo;

public class MessagePresenter extends BaseMvpPresenter<IBaseMvpView> {

    MessageApi messageApi = null;

    @Override
    public void attachView(IBaseMvpView view) {
        super.attachView(view);
        messageApi = new MessageApi(view);
    }

    // connect融云
    public void initRongserver() {
        runOnBackThread(() -> {
            RongToken rongToken = commonApi.getRongToken();

            // Without a token the method stops and no connection is attempted.
            if (rongToken == null) return;

            // Each outcome of the callback is only logged under the tag "TAG"; callers get no
            // result back.
            RongIM.connect(rongToken.getToken(), new RongIMClient.ConnectCallback() {
                @Override
                public void onTokenIncorrect() {
                    Log.e("TAG", "参数错误");
                }

                @Override
                public void onSuccess(String s) {
                    Log.e("TAG", "成功");

                    //调用setCurrentUserInfo方法将当前用户的id，name，portraid设置进去，便于显示
                    if (RongIM.getInstance() != null) {
                        // The nickname and avatar are joined by string concatenation into a small
                        // JSON object, which is stored as the user's extra field.
                        String extra = "{\"nick\":\"" + lgUser.getNickName() + "\",\"avatar\":\"" + lgUser.getAvatar() + "\"}";
                        UserInfo currentUserInfo = RongContext.getInstance().getCurrentUserInfo();
                        // A new UserInfo is created only when RongContext has none. An existing
                        // one keeps its id, name and portrait and only gets the new extra; for
                        // example, a user with id 42 is registered as "42".
                        if (currentUserInfo == null) {
                            currentUserInfo = new UserInfo(lgUser.getId() + "",   lgUser.getNickName(),
                                    Uri.parse(lgUser.getAvatar()));
                            RongContext.getInstance().setCurrentUserInfo(currentUserInfo);
                        }
                        currentUserInfo.setExtra(extra);
                        // Hands RongIM the same context object that was just created or updated
                        // above.
                        RongIM.getInstance().setCurrentUserInfo(RongContext.getInstance().getCurrentUserInfo());
                    }
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    Log.e("TAG", "失败");
                }
            });
        });

    }

    /**
     * 未读通告消息数
     */
    public Notice userNoticeUnReadCount() {
        return messageApi.userNoticeUnReadCount();
    }
}
