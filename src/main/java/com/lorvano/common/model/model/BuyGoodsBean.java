package com.lorvano.common.model.model;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * The answer to a course purchase: the WeChat package object, or the Alipay order string in
 * packageVelue, or only the server's message when it refused.
 */
public class BuyGoodsBean {

    @JSONField(name = "package")
    private PayPackage packageX;

    private String packageVelue;

    private String message;

    public PayPackage getPackageX() {
        return packageX;
    }

    public void setPackageX(PayPackage packageX) {
        this.packageX = packageX;
    }

    public String getPackageVelue() {
        return packageVelue;
    }

    public void setPackageVelue(String packageVelue) {
        this.packageVelue = packageVelue;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
