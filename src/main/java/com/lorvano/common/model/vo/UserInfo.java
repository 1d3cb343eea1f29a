/*
 * Maps a user as the server sends it and turns it into the app's User model. The flat fields carry
 * identity, contact details, counters and follow state. The nested Info holds the profile details,
 * and CertificationWrap holds the certification under a data key. getUser hands this object and
 * the currently stored session token to a UserVo, whose getUser builds the model, so each call
 * yields a new User.
 */
package com.lorvano.common.model.vo;

import com.google.gson.annotations.SerializedName;
import com.lorvano.common.model.model.Certification;
import com.lorvano.common.model.model.User;
import com.lorvano.common.utils.SharedPreferencesUtil;

import java.io.Serializable;
import java.util.List;

/**
 * A user as the server sends it. Gson reads the fields; fastjson reads the setters, matching the
 * snake_case keys to them by name.
 */
public class UserInfo implements Serializable {

    /**
     * Boxed and null when the key is absent; ArticleVo copies it as the author id.
     */
    private Long id;

    private String nickname;

    private String avatar;

    private String mobile;

    /**
     * The key "true_name" maps onto trueName; the other snake_case keys each carry their own
     * SerializedName.
     */
    @SerializedName("true_name")
    private String trueName;

    /**
     * "0" unknown, "1" male, "2" female.
     */
    private String gender;

    /**
     * Starts at false, so a new instance reads as not certified; any value in the source, null
     * included, replaces it.
     */
    private Boolean certify = false;

    /**
     * Counters are boxed and null when the key is absent.
     */
    @SerializedName("fans_count")
    private Long fansCount;

    @SerializedName("visitor_number")
    private Long visitorNumber;

    @SerializedName("fellow_number")
    private Long fellowNumber;

    /**
     * The lowercase name matches the key, so it needs no SerializedName.
     */
    private String appwxname;

    /**
     * 1 when the signed-in user follows this user.
     */
    @SerializedName("fellow_status")
    private Integer fellowStatus;

    /**
     * Null, not empty, when the key is absent.
     */
    @SerializedName("user_covers")
    private List<String> userCovers;

    private Info info;

    /**
     * The field name matches the key "certificatio". getCertificatio returns the wrapper, whose
     * own data may still be null.
     */
    private CertificationWrap certificatio;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getTrueName() {
        return trueName;
    }

    public void setTrueName(String trueName) {
        this.trueName = trueName;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    /**
     * A new instance holds false, but the getter returns null if the source set the value to null
     * explicitly.
     */
    public Boolean getCertify() {
        return certify;
    }

    public void setCertify(Boolean certify) {
        this.certify = certify;
    }

    public Long getFansCount() {
        return fansCount;
    }

    public void setFansCount(Long fansCount) {
        this.fansCount = fansCount;
    }

    public Long getVisitorNumber() {
        return visitorNumber;
    }

    public void setVisitorNumber(Long visitorNumber) {
        this.visitorNumber = visitorNumber;
    }

    public Long getFellowNumber() {
        return fellowNumber;
    }

    public void setFellowNumber(Long fellowNumber) {
        this.fellowNumber = fellowNumber;
    }

    public String getAppwxname() {
        return appwxname;
    }

    public void setAppwxname(String appwxname) {
        this.appwxname = appwxname;
    }

    /**
     * Boxed, so compare it with 1 only after a null check, as ArticleVo.getArticle does; there, 1
     * means followed and anything else means not followed.
     */
    public Integer getFellowStatus() {
        return fellowStatus;
    }

    public void setFellowStatus(Integer fellowStatus) {
        this.fellowStatus = fellowStatus;
    }

    public List<String> getUserCovers() {
        return userCovers;
    }

    public void setUserCovers(List<String> userCovers) {
        this.userCovers = userCovers;
    }

    public Info getInfo() {
        return info;
    }

    public void setInfo(Info info) {
        this.info = info;
    }

    public CertificationWrap getCertificatio() {
        return certificatio;
    }

    public void setCertificatio(CertificationWrap certificatio) {
        this.certificatio = certificatio;
    }

    /**
     * A new User built as at login, carrying the token stored now, so that saving it as the
     * signed-in user keeps the session.
     */
    public User getUser() {
        // A fresh UserVo on each call, with nothing cached, so changes to this object show up in
        // the next User.
        UserVo vo = new UserVo();
        // The token is read at call time and not kept on this object, so two calls made around a
        // token change give Users with different tokens.
        vo.setToken(SharedPreferencesUtil.getInstance().getToken());
        vo.setUserInfo(this);
        return vo.getUser();
    }

    /**
     * The profile details.
     */
    public static class Info implements Serializable {

        /**
         * "yyyy-MM-dd".
         */
        private String birth;

        /**
         * Text of a JSON array of skill names.
         */
        @SerializedName("skill_tag")
        private String skillTag;

        private String team;

        private String school;

        private String city;

        /**
         * County and province have getters here, unlike on User, where they are only set.
         */
        private String county;

        private String province;

        private String introduce;

        /**
         * Returns the "yyyy-MM-dd" text unparsed; empty or malformed values pass through as they
         * came.
         */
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

        public String getCounty() {
            return county;
        }

        public void setCounty(String county) {
            this.county = county;
        }

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public String getIntroduce() {
            return introduce;
        }

        public void setIntroduce(String introduce) {
            this.introduce = introduce;
        }
    }

    /**
     * The included certification, wrapped as {"data": {...}}; data is null when the user is not
     * certified.
     */
    public static class CertificationWrap implements Serializable {

        /**
         * Gson fills this field from the key "data"; fastjson goes through setData.
         */
        private Certification data;

        public Certification getCertification() {
            return data;
        }

        public void setData(Certification data) {
            this.data = data;
        }
    }
}
