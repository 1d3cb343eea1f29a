/*
 * Holds the WeChat payment parameters returned by the server, mapping the JSON keys "package" and
 * "order" to two nested value objects. getPayWrap combines both into one PayWrap on its first call
 * and caches it.
 */
package com.lorvano.common.model.vo;

import com.google.gson.annotations.SerializedName;
import com.lorvano.common.model.model.PayWrap;

import java.io.Serializable;

/**
 * 保存微信支付的系列参数，对应服务端返回的结构
 */
public class WxPayWrapVo implements Serializable {

    /**
     * The annotation is needed because "package" is a Java keyword and cannot be a field name.
     */
    @SerializedName("package")
    private PayPackageVo payPackageVo;

    @SerializedName("order")
    private PayOrderVo payOrderVo;

    private PayWrap payWrap;

    public PayPackageVo getPayPackageVo() {
        return payPackageVo;
    }

    public void setPayPackageVo(PayPackageVo payPackageVo) {
        this.payPackageVo = payPackageVo;
    }

    public PayOrderVo getPayOrderVo() {
        return payOrderVo;
    }

    public void setPayOrderVo(PayOrderVo payOrderVo) {
        this.payOrderVo = payOrderVo;
    }

    public PayWrap getPayWrap(){
        // Both nested objects must be non-null on the first call. Later calls return the cached
        // PayWrap without reading them again.
        if(payWrap==null){
            payWrap= new PayWrap();
            payWrap.setPayOrder(payOrderVo.getPayOrder());
            payWrap.setPayPackage(payPackageVo.getPayPackage());
        }
        return payWrap;
    }
}
