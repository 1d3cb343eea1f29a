package com.lorvano.common.model.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The real-name certification of a user: name, ID number, e-mail and the photos of both sides of
 * the ID card. The JSON keys are those the certification request sends.
 */
public class Certification implements Serializable {

    private Long id;

    @SerializedName("true_name")
    @JSONField(name = "true_name")
    private String userName;

    @SerializedName("idcard_no")
    @JSONField(name = "idcard_no")
    private String idNumber;

    @SerializedName("often_email")
    @JSONField(name = "often_email")
    private String email;

    @SerializedName("idcard_front")
    @JSONField(name = "idcard_front")
    private String idCardFrontUrl;

    @SerializedName("idcard_behind")
    @JSONField(name = "idcard_behind")
    private String idCardBackUrl;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public void setIdNumber(String idNumber) {
        this.idNumber = idNumber;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getIdCardFrontUrl() {
        return idCardFrontUrl;
    }

    public void setIdCardFrontUrl(String idCardFrontUrl) {
        this.idCardFrontUrl = idCardFrontUrl;
    }

    public String getIdCardBackUrl() {
        return idCardBackUrl;
    }

    public void setIdCardBackUrl(String idCardBackUrl) {
        this.idCardBackUrl = idCardBackUrl;
    }
}
