package com.lorvano.common.model.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.io.Serializable;

/**
 * The WeChat app-pay parameters the server signed for an order. fastjson maps the WeChat keys
 * (appid, partnerid, prepayid, noncestr, timestamp, sign) by name and "package" through
 * packageValue.
 */
public class PayPackage implements Serializable {

    private String appId;

    private String partnerId;

    private String prepayId;

    @JSONField(name = "package")
    private String packageValue;

    private String nonceStr;

    private String timeStamp;

    private String sign;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    public void setPrepayId(String prepayId) {
        this.prepayId = prepayId;
    }

    public void setPackageValue(String packageValue) {
        this.packageValue = packageValue;
    }

    public void setNonceStr(String nonceStr) {
        this.nonceStr = nonceStr;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    /**
     * The WeChat SDK request that opens the payment for these parameters.
     */
    public PayReq generatePayReq() {
        PayReq req = new PayReq();
        req.appId = appId;
        req.partnerId = partnerId;
        req.prepayId = prepayId;
        req.packageValue = packageValue;
        req.nonceStr = nonceStr;
        req.timeStamp = timeStamp;
        req.sign = sign;
        return req;
    }
}
