/*
 * Holds the app-pay parameters as received and copies them into a new PayPackage on each call,
 * without caching.
 */
package com.lorvano.common.model.vo;

import com.google.gson.annotations.SerializedName;
import com.lorvano.common.model.model.PayPackage;

import java.io.Serializable;

/**
 * The WeChat app-pay parameters as the server sends them, under the standard WeChat keys.
 */
public class PayPackageVo implements Serializable {

    @SerializedName("appid")
    private String appId;

    @SerializedName("partnerid")
    private String partnerId;

    @SerializedName("prepayid")
    private String prepayId;

    /**
     * Named packageValue because package is a reserved word in Java.
     */
    @SerializedName("package")
    private String packageValue;

    @SerializedName("noncestr")
    private String nonceStr;

    /**
     * Kept as text and passed on unchanged.
     */
    @SerializedName("timestamp")
    private String timeStamp;

    private String sign;

    /**
     * Copies all seven values. Nothing is validated or defaulted, so missing keys arrive as null.
     */
    public PayPackage getPayPackage() {
        PayPackage payPackage = new PayPackage();
        payPackage.setAppId(appId);
        payPackage.setPartnerId(partnerId);
        payPackage.setPrepayId(prepayId);
        payPackage.setPackageValue(packageValue);
        payPackage.setNonceStr(nonceStr);
        payPackage.setTimeStamp(timeStamp);
        payPackage.setSign(sign);
        return payPackage;
    }
}
