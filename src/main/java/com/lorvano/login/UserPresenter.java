/*
 * Presenter for the login and profile screens that forwards each call to a UserApi. register is
 * the only method that changes its arguments, reordering them and replacing a null uuid. The
 * UserApi is built from the view in attachView, so the presenter must be attached before any
 * method runs; otherwise userApi is still null.
 */
package com.lorvano.login;

import com.lorvano.common.base.BaseMvpPresenter;
import com.lorvano.common.base.IBaseMvpView;
import com.lorvano.common.exception.BaseException;
import com.lorvano.common.model.api.UserApi;
import com.lorvano.common.model.model.User;
import com.lorvano.common.model.vo.UserVo;

import java.util.List;

public class UserPresenter extends BaseMvpPresenter<IBaseMvpView> {
    private UserApi userApi;

    @Override
    public void attachView(IBaseMvpView view) {
        // A new UserApi is made on each attach and bound to that view.
        userApi = new UserApi(view);
        super.attachView(view);
    }

    public boolean checkIsNewUser(String phone) {
        return userApi.checkIsNewUser(phone);
    }


    /**
     * This method declares BaseException, which its callers must handle.
     */
    public String smscode(String phone, String type) throws BaseException {
        return userApi.smscode(phone, type);
    }

    /**
     * The argument order differs from UserApi.register, which takes password and
     * passwordConfirmation before code and uuid; check the order when editing this method.
     */
    public UserVo register(String phone, String uuid, String code, String password, String passwordConfirmation, String reg_source) {
        // uuid 为空时，传输空字符串
        return userApi.register(phone, password, passwordConfirmation, code, uuid == null ? "" : uuid, reg_source);
    }

    /**
     * The edit screen passes a gender code "0" to "2" and a yyyy-MM-dd birth string; the returned
     * user becomes the login user.
     */
    public User saveUserInfo(String userName, String gender, String birthday) {
        return userApi.saveUserInfo(userName, gender, birthday);
    }

    public User saveUserAvatar(String avatar) {
        return userApi.saveUserAvatar(avatar);
    }

    public User saveUserCover(List<String> list) {
        return userApi.saveUserCover(list);
    }

    public User login(String loginType, String mobile, String secret, String uuid, String code) {
        return userApi.login(loginType, mobile, secret, uuid, code);
    }


    /**
     * 保存擅长歌路或技能标签
     */
    public User saveUserInfoSkillTag(String skillLabel) {
        return userApi.saveUserInfoSkillTag(skillLabel);
    }

    /**
     * Saves school, team and city; a separate API call from saveUserInfo.
     */
    public User saveUserInfo2(String school, String team, String city) {
        return userApi.saveUserInfo2(school, team, city);
    }

    /**
     * 保存-自我介绍
     */
    public User saveUserInfoIntroduce(String introduce) {
        return userApi.saveUserInfoIntroduce(introduce);
    }

}
