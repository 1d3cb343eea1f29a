/*
 * Loads one page of users related to the logged-in user for a category via UserApi; the user id is
 * fixed when the loader is built.
 */
package com.lorvano.common.model;

import com.lorvano.common.base.BasePageLoader;
import com.lorvano.common.base.IBaseLceMvpView;
import com.lorvano.common.model.api.UserApi;
import com.lorvano.common.model.model.User;
import com.lorvano.common.model.vo.PageInfo;

public class UserRelatePageLoader extends BasePageLoader {

    private final Long userId;

    private final UserApi userApi;

    public UserRelatePageLoader(IBaseLceMvpView baseMvpView, Long categoryId) {
        super(baseMvpView, categoryId);

        this.userApi = new UserApi(baseMvpView);

        // Requires a logged-in user: a null result from getLoginUser throws NullPointerException
        // at getId, so the loader cannot be built.
        User user = baseMvpView.getLoginUser();
        this.userId = user.getId();
    }


    @Override
    public PageInfo loadData(boolean isRefresh) {

        return this.userApi.getUserRelate(this.userId, categoryId, nextPage(), perPage());

    }
}
