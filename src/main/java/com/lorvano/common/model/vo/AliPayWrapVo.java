/*
 * Maps a payment response whose "package" and "order" keys Gson reads into packageValue and
 * payOrderVo, then repackages them as a PayWrap.
 */
package com.lorvano.common.model.vo;

import com.google.gson.annotations.SerializedName;
import com.lorvano.common.model.model.PayWrap;

import java.io.Serializable;

public class AliPayWrapVo implements Serializable {

    @SerializedName("package")
    private String packageValue;

    @SerializedName("order")
    private PayOrderVo payOrderVo;

    private PayWrap payWrap;

    public String getPackageValue() {
        return packageValue;
    }

    public void setPackageValue(String packageValue) {
        this.packageValue = packageValue;
    }

    public PayOrderVo getPayOrderVo() {
        return payOrderVo;
    }

    public void setPayOrderVo(PayOrderVo payOrderVo) {
        this.payOrderVo = payOrderVo;
    }

    /**
     * The PayWrap is built on the first call and cached, so later changes to packageValue or
     * payOrderVo do not reach one already returned. payOrderVo must be non-null by the first call.
     */
    public PayWrap getPayWrap() {
        if(payWrap == null) {
            payWrap = new PayWrap();
            payWrap.setPayOrder(payOrderVo.getPayOrder());
            payWrap.setPayPackageValue(packageValue);
        }
        return payWrap;
    }
}
