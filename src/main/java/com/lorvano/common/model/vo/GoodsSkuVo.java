package com.lorvano.common.model.vo;

import com.google.gson.annotations.SerializedName;
import com.lorvano.common.model.model.GoodsSku;

import java.io.Serializable;

/**
 * One licence level of a beat as the server sends it. Setters let fastjson map it inside BeatVo
 * too.
 */
public class GoodsSkuVo implements Serializable {

    private Long id;

    @SerializedName("goods_id")
    private Long goodsId;

    /**
     * 1 MP3, 2 WAV, 3 track stems, 4 buyout.
     */
    private Integer level;

    /**
     * Order state when read through an order: 0 unpaid, 1 done, 2 cancelled, 4 expired.
     */
    private Integer status;

    private Double price;

    public void setId(Long id) {
        this.id = id;
    }

    public void setGoodsId(Long goodsId) {
        this.goodsId = goodsId;
    }

    public Integer getLevel() {
        return level;
    }

    public void setLevel(Integer level) {
        this.level = level;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Double getPrice() {
        return price;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public GoodsSku getGoodsSku() {
        GoodsSku sku = new GoodsSku();
        sku.setSkuId(id);
        sku.setGoodsId(goodsId);
        sku.setPrice(price);
        return sku;
    }
}
