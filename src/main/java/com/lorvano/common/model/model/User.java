/*
 * Holds one user's profile as a BaseVm model with the type tag "user". It carries identity,
 * contact details, follower and visitor counters, and the profile details, which sit directly on
 * the class rather than in a nested object. The signed-in user's copy also keeps the session
 * token. Every field is a boxed value or a reference, so anything the source left out stays null.
 */
package com.lorvano.common.model.model;

import com.lorvano.common.base.BaseVm;

import java.util.List;

/**
 * A user profile; the signed-in one also carries the session token. Its userId is its own id.
 */
public class User extends BaseVm {

    /**
     * UserInfo.getUser fills this with the token stored at that moment, whichever user the profile
     * describes.
     */
    private String token;

    /**
     * Boxed, so it can be null as well as true or false; this class gives it a setter only.
     */
    private Boolean isCertify;

    private String avatar;

    private String mobilePhone;

    private String nickName;

    private String trueName;

    /**
     * "0" unknown, "1" male, "2" female.
     */
    private String gender;

    /**
     * Counters are Long objects, so unboxing one that was never set throws a NullPointerException;
     * check for null before doing arithmetic or showing it.
     */
    private Long fansNum;

    private Long visitorNum;

    private Long fellowNum;

    private String wxName;

    /**
     * "yyyy-MM-dd".
     */
    private String birth;

    /**
     * Text of a JSON array of skill names.
     */
    private String skillTag;

    private String team;

    private String school;

    private String city;

    private String county;

    private String province;

    /**
     * Age is kept as text, not as a number.
     */
    private String age;

    /**
     * Null, not empty, when never set.
     */
    private List<String> userCovers;

    private String introduce;

    /**
     * Boxed like isCertify and null unless set, so test it with Boolean.TRUE.equals rather than
     * unboxing it in a condition.
     */
    private Boolean isFellow;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setIsCertify(Boolean isCertify) {
        this.isCertify = isCertify;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setTrueName(String trueName) {
        this.trueName = trueName;
    }

    /**
     * Returns the code as text, so compare it with "1" or "2" by equals, not as a number.
     */
    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public Long getFansNum() {
        return fansNum;
    }

    public void setFansNum(Long fansNum) {
        this.fansNum = fansNum;
    }

    public Long getVisitorNum() {
        return visitorNum;
    }

    public void setVisitorNum(Long visitorNum) {
        this.visitorNum = visitorNum;
    }

    public Long getFellowNum() {
        return fellowNum;
    }

    public void setFellowNum(Long fellowNum) {
        this.fellowNum = fellowNum;
    }

    public String getWxName() {
        return wxName;
    }

    public void setWxName(String wxName) {
        this.wxName = wxName;
    }

    public String getBirth() {
        return birth;
    }

    public void setBirth(String birth) {
        this.birth = birth;
    }

    public String getSkillTag() {
        return skillTag;
    }

    public void setSkillTag(String skillTag) {
        this.skillTag = skillTag;
    }

    public String getTeam() {
        return team;
    }

    public void setTeam(String team) {
        this.team = team;
    }

    public String getSchool() {
        return school;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCounty(String county) {
        this.county = county;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public List<String> getUserCovers() {
        return userCovers;
    }

    public void setUserCovers(List<String> userCovers) {
        this.userCovers = userCovers;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public Boolean getIsFellow() {
        return isFellow;
    }

    public void setIsFellow(Boolean isFellow) {
        this.isFellow = isFellow;
    }

    /**
     * The type tag this model reports through BaseVm; it differs from Video's "performs".
     */
    @Override
    public String getType() {
        return "user";
    }
}
