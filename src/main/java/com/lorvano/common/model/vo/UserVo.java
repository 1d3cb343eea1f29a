/*
 * Holds a login result, made of a token and a UserInfo, and turns them into a User on the first
 * getUser call, keeping that User for later calls. The token is copied even without a UserInfo.
 * Profile fields need userInfo, while birth, location, age, covers, introduce and the fellow flag
 * also need userInfo.getInfo().
 */
package com.lorvano.common.model.vo;

import com.lorvano.common.model.model.User;
import com.lorvano.common.widget.mypicker.DateUtil;

import org.apache.commons.lang3.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class UserVo implements Serializable {
    private String token;
    private UserInfo userInfo;
    /**
     * Cache for getUser; setter calls after the first getUser call don't change it.
     */
    private User user;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public User getUser() {
        if (user == null) {
            user = new User();
            user.setToken(this.token);
            if (this.userInfo != null) {
                // Both id and userId take the same UserInfo id.
                user.setId(this.userInfo.getId());
                user.setUserId(this.userInfo.getId());
                user.setIsCertify(this.userInfo.getCertify());
                user.setAvatar(this.userInfo.getAvatar());
                user.setMobilePhone(this.userInfo.getMobile());
                user.setNickName(this.userInfo.getNickname());
                user.setTrueName(this.userInfo.getTrueName());
                user.setGender(this.userInfo.getGender());
                user.setFansNum(this.userInfo.getFansCount());
                user.setVisitorNum(this.userInfo.getVisitorNumber());
                user.setFellowNum(this.userInfo.getFellowNumber());
                user.setFellowNum(this.userInfo.getFellowNumber());
                user.setWxName(this.userInfo.getAppwxname());

                if (this.userInfo.getInfo() != null) {
                    user.setBirth(this.userInfo.getInfo().getBirth());
                    user.setSkillTag(this.userInfo.getInfo().getSkillTag());
                    user.setTeam(this.userInfo.getInfo().getTeam());
                    user.setSchool(this.userInfo.getInfo().getSchool());
                    user.setCity(this.userInfo.getInfo().getCity());
                    user.setCounty(this.userInfo.getInfo().getCounty());
                    user.setProvince(this.userInfo.getInfo().getProvince());
                    // Whole years from the "yyyy-MM-dd" birth date to today; no age without a birth date.
                    String birth = this.userInfo.getInfo().getBirth(), today = DateUtil.getToday();
                    if (StringUtils.isNotBlank(birth)) {
                        // Takes the year difference from the first four characters of each string;
                        // a birth shorter than four characters, or with non-digits there, makes
                        // substring or parseInt throw.
                        int age = Integer.parseInt(today.substring(0, 4)) - Integer.parseInt(birth.substring(0, 4));
                        // one year less while this year's birthday ("-MM-dd") is still to come
                        user.setAge(String.valueOf(today.substring(4).compareTo(birth.substring(4)) < 0 ? age - 1 : age));
                    }
                    user.setSchool(this.userInfo.getInfo().getSchool());

                    if (this.userInfo.getUserCovers() != null) {
                        // Copied into a new list, so later changes to the User's list don't touch
                        // the UserInfo's list.
                        user.setUserCovers(new ArrayList<>(this.userInfo.getUserCovers()));
                    }
                    user.setIntroduce(this.userInfo.getInfo() != null ? this.userInfo.getInfo().getIntroduce() : null);
                    // True only for a fellow status of exactly 1; null or any other value gives
                    // false.
                    user.setIsFellow(this.userInfo.getFellowStatus() != null && this.userInfo.getFellowStatus().longValue() == 1L);
                }
            }
        }

        return user;
    }

}
