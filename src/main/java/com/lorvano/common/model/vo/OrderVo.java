/*
 * Carries one order as Gson reads it, with each field bound to a snake_case key through
 * @SerializedName and the goods, SKU and goods owner nested in wrapper objects. getOrder merges
 * the flat order fields, the goods unwrapped from goods and the SKU unwrapped from goodsSku into
 * one Order. It builds the Order on the first call and returns that same object afterwards, so
 * fill the fields first, because later setter calls don't reach it. goodsUser, the goods,
 * goods-owner and SKU ids, orderSn, paymentMethod, paymentMoney and payTime are not copied into
 * the Order.
 */
package com.lorvano.common.model.vo;

import com.google.gson.annotations.SerializedName;
import com.lorvano.common.model.model.Order;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class OrderVo implements Serializable{

    @SerializedName("id")
    private Long id;

    @SerializedName("order_sn")
    private String orderSn;

    @SerializedName("payment_method")
    private Integer paymentMethod;

    @SerializedName("order_status")
    private Integer orderStatus;

    @SerializedName("user_id")
    private Long userId;

    @SerializedName("goods_id")
    private Long goodsId;

    @SerializedName("goods_user_id")
    private Long goodsUserId;

    @SerializedName("sku_id")
    private Long skuId;

    @SerializedName("payment_money")
    private String paymentMoney;

    @SerializedName("pay_time")
    private Date payTime;

    @SerializedName("created_at")
    private Date createAt;
    @SerializedName("updated_at")
    private Date updateAt;

    /**
     * Read from the "covet_images" key, and a new OrderVo starts with an empty list rather than
     * null; getOrder takes its cover from the goods' own images, not from this list.
     */
    @SerializedName("covet_images")
    private List<String> coverImages = new ArrayList<>();
    @SerializedName("goods")
    private GoodsWrap goods;
    @SerializedName("goodsSku")
    private GoodsSkuWrap goodsSku;
    @SerializedName("goodsUser")
    private UserWrap goodsUser;
    /**
     * Cache filled by the first getOrder call.
     */
    private Order order;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getOrderSn() {
        return orderSn;
    }

    public void setOrderSn(String orderSn) {
        this.orderSn = orderSn;
    }

    public Integer getPaymentMethod() {
        return paymentMethod;
    }

    public void setPaymentMethod(Integer paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    public Integer getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(Integer orderStatus) {
        this.orderStatus = orderStatus;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public Long getGoodsUserId() {
        return goodsUserId;
    }

    public void setGoodsUserId(Long goodsUserId) {
        this.goodsUserId = goodsUserId;
    }

    public Long getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(Long goodsId) {
        this.goodsId = goodsId;
    }

    public Long getSkuId() {
        return skuId;
    }

    public void setSkuId(Long skuId) {
        this.skuId = skuId;
    }

    public String getPaymentMoney() {
        return paymentMoney;
    }

    public void setPaymentMoney(String paymentMoney) {
        this.paymentMoney = paymentMoney;
    }

    public Date getPayTime() {
        return payTime;
    }

    public void setPayTime(Date payTime) {
        this.payTime = payTime;
    }

    public Date getCreateAt() {
        return createAt;
    }

    public void setCreateAt(Date createAt) {
        this.createAt = createAt;
    }

    public Date getUpdateAt() {
        return updateAt;
    }

    public void setUpdateAt(Date updateAt) {
        this.updateAt = updateAt;
    }

    public List<String> getCoverImages() {
        return coverImages;
    }

    public void setCoverImages(List<String> coverImages) {
        this.coverImages = coverImages;
    }

    public GoodsWrap getGoods() {
        return goods;
    }

    public void setGoods(GoodsWrap goods) {
        this.goods = goods;
    }

    public GoodsSkuWrap getGoodsSku() {
        return goodsSku;
    }

    public void setGoodsSku(GoodsSkuWrap goodsSku) {
        this.goodsSku = goodsSku;
    }

    public UserWrap getGoodsUser() {
        return goodsUser;
    }

    public void setGoodsUser(UserWrap goodsUser) {
        this.goodsUser = goodsUser;
    }

    /**
     * Id, user id and times are copied on every build; goods fields are copied only when goods
     * data exists, SKU fields only when SKU data exists, and then purchase type and status are set
     * from orderStatus.
     */
    public Order getOrder() {
        if (order == null) {
            GoodsSkuVo sku = this.goodsSku != null ? this.goodsSku.getData() : null;
            // A null wrapper and a wrapper with null data are treated the same way.
            GoodsVo good = this.goods != null ? this.goods.getData() : null;

            order = new Order();
            order.setId(this.id);
            order.setUserId(this.userId);
            order.setCreateTime(this.createAt);
            order.setUpdateTime(this.updateAt);

            if (good != null) {
                // Uses the first goods cover, or null when the goods have no images.
                order.setGoodsCover(good.getCoverImages() != null && good.getCoverImages().size() > 0 ? good.getCoverImages().get(0) : null);
                order.setTitle(good.getGoodName());
                order.setAuthorName(good.getAuthor());
            }

            if (sku != null) {
                order.setGoodsSku(sku.getGoodsSku());
                order.setGoodsLevel(sku.getLevel());
                // This is the SKU price with a fixed unit suffix, so a price printed as 30 gives
                // "30 元"; paymentMoney is not used here.
                order.setMoney(sku.getPrice() + " 元");
                order.setFormatCode(sku.getLevel());
                // Levels 1 to 4 pick a format text; any other level leaves the format unset while
                // formatCode keeps the raw level.
                switch (sku.getLevel()) {
                    case 1 :
                        order.setFormat("MP3格式音频");
                        break;
                    case 2 :
                        order.setFormat("WAV格式音频");
                        break;
                    case 3 :
                        order.setFormat("分轨格式音频");
                        break;
                    case 4 :
                        order.setFormat("买断格式音频");
                        break;
                }
            }
            order.setPurchaseType("基础售卖");
            // The status code, text and result all come from the order's own status.
            order.setStatusCode(this.orderStatus);
            // without an order status the status is reported as unknown
            switch (this.orderStatus != null ? this.orderStatus : -1) {
                case 0 :
                    order.setStatus("未支付");
                    order.setResult("UNPAY");
                    break;
                case 1 :
                    order.setStatus("订单完成");
                    order.setResult("SUCCESS");
                    break;
                case 2 :
                    order.setStatus("已取消");
                    order.setResult("CANCEL");
                    break;
                case 4 :
                    order.setStatus("已过期");
                    order.setResult("OVERDUE");
                    break;
                // This branch also catches code 3 and codes above 4; for example, orderStatus 3
                // yields status text for unknown and result UNKNOWN, while statusCode still reads
                // 3.
                default:
                    order.setStatus("未知状态");
                    order.setResult("UNKNOWN");
                    break;
            }
        }

        return order;
    }
}
