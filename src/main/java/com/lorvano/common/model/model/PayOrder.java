package com.lorvano.common.model.model;

import java.io.Serializable;
import java.util.Date;

/**
 * An order created for a payment; it expires at expireTime.
 */
public class PayOrder implements Serializable {

    private Long id;

    private String clientType;

    private Date expireTime;

    private Long goodsId;

    private Long goodsUserId;

    private String orderMoney;

    private String orderSn;

    private Integer orderStatus;

    /**
     * "5" WeChat, "7" Alipay.
     */
    private String paymentMethod;

    private Long skuId;

    private Long userId;

    private Date createTime;

    private Date updateTime;

    public void setId(Long id) {
        this.id = id;
    }

    public void setClientType(String clientType) {
        this.clientType = clientType;
    }

    public Date getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(Date expireTime) {
        this.expireTime = expireTime;
    }

    public void setGoodsId(Long goodsId) {
        this.goodsId = goodsId;
    }

    public void setGoodsUserId(Long goodsUserId) {
        this.goodsUserId = goodsUserId;
    }

    public void setOrderMoney(String orderMoney) {
        this.orderMoney = orderMoney;
    }

    public void setOrderSn(String orderSn) {
        this.orderSn = orderSn;
    }

    public void setOrderStatus(Integer orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setPaymentMethod(String paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    public void setSkuId(Long skuId) {
        this.skuId = skuId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }
}
