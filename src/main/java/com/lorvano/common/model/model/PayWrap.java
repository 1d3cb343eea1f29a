/*
 * Groups the payment data for one order: a package object, a package value string and the order
 * itself. AliPayWrapVo.getPayWrap builds one with the order and the package value set, leaving the
 * package object null.
 */
package com.lorvano.common.model.model;

import java.io.Serializable;

public class PayWrap implements Serializable {

    private PayPackage payPackage;

    private String payPackageValue;

    private PayOrder payOrder;

    public PayPackage getPayPackage() {
        return payPackage;
    }

    public void setPayPackage(PayPackage payPackage) {
        this.payPackage = payPackage;
    }

    public String getPayPackageValue() {
        return payPackageValue;
    }

    public void setPayPackageValue(String payPackageValue) {
        this.payPackageValue = payPackageValue;
    }

    public PayOrder getPayOrder() {
        return payOrder;
    }

    public void setPayOrder(PayOrder payOrder) {
        this.payOrder = payOrder;
    }
}
