/*
 * Holds a payment order as Gson reads it, with fields bound to snake_case keys, and turns it into
 * a PayOrder on the first getPayOrder call. The conversion copies every field one to one, except
 * goodsId, which arrives as text and is parsed into a Long. The PayOrder is built once and kept,
 * so setter calls made after the first call are not reflected in it.
 */
package com.lorvano.common.model.vo;

import com.google.gson.annotations.SerializedName;
import com.lorvano.common.model.model.PayOrder;

import java.io.Serializable;
import java.util.Date;

public class PayOrderVo implements Serializable {
    /**
     * The id has no getter or setter in this class; it reaches the PayOrder only through
     * getPayOrder.
     */
    @SerializedName("id")
    private Long id;
    @SerializedName("order_sn")
    private String orderSn;
    @SerializedName("payment_method")
    private String paymentMethod;
    @SerializedName("order_status")
    private Integer orderStatus;
    @SerializedName("expire_time")
    private Date expireTime;
    @SerializedName("user_id")
    private Long userId;

    @SerializedName("sku_id")
    private Long skuId;

    /**
     * Kept as text; getPayOrder parses it with Long.valueOf, so it must hold a decimal integer.
     */
    @SerializedName("goods_id")
    private String goodsId;
    @SerializedName("goods_user_id")
    private Long goodsUserId;
    @SerializedName("order_money")
    private String orderMoney;
    @SerializedName("client_type")
    private String clientType;

    /**
     * Like id, the two timestamps have no accessors here and are only copied into the PayOrder.
     */
    @SerializedName("created_at")
    private Date createdAt;
    @SerializedName("updated_at")
    private Date updatedAt;


    /**
     * Cache for getPayOrder, which stays null until the first call.
     */
    private PayOrder payOrder;


    public String getOrderSn() {
        return orderSn;
    }

    public void setOrderSn(String orderSn) {
        this.orderSn = orderSn;
    }

    public String getPaymentMethod() {
        return paymentMethod;
    }

    public void setPaymentMethod(String paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public Long getSkuId() {
        return skuId;
    }

    public void setSkuId(Long skuId) {
        this.skuId = skuId;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getOrderMoney() {
        return orderMoney;
    }

    public void setOrderMoney(String orderMoney) {
        this.orderMoney = orderMoney;
    }

    public Integer getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(Integer orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getClientType() {
        return clientType;
    }

    public void setClientType(String clientType) {
        this.clientType = clientType;
    }

    public Long getGoodsUserId() {
        return goodsUserId;
    }

    public void setGoodsUserId(Long goodsUserId) {
        this.goodsUserId = goodsUserId;
    }

    public Date getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(Date expireTime) {
        this.expireTime = expireTime;
    }

    /**
     * The PayOrder is built from the fields as they stand at the first call.
     */
    public PayOrder getPayOrder() {
        if (payOrder == null) {
            payOrder = new PayOrder();
            payOrder.setId(this.id);
            payOrder.setClientType(this.clientType);
            payOrder.setExpireTime(this.expireTime);
            // Long.valueOf throws NumberFormatException when goodsId is null or not a decimal
            // integer: "42" becomes 42L, while "abc" throws.
            payOrder.setGoodsId(Long.valueOf(this.goodsId));
            payOrder.setGoodsUserId(this.goodsUserId);
            payOrder.setOrderMoney(this.orderMoney);
            payOrder.setOrderSn(this.orderSn);
            payOrder.setOrderStatus(this.orderStatus);
            payOrder.setPaymentMethod(this.paymentMethod);
            payOrder.setSkuId(this.skuId);
            payOrder.setUserId(this.userId);
            payOrder.setCreateTime(this.createdAt);
            payOrder.setUpdateTime(this.updatedAt);
        }
        return payOrder;
    }
}
