package com.lorvano.common.model.model;

import java.io.Serializable;
import java.util.List;

/**
 * One licence level of a beat with its price; the usage rules are attached by the screens.
 */
public class GoodsSku implements Serializable {

    private Long skuId;

    private Long goodsId;

    private Double price;

    private List<Rule> useRule;

    public Long getSkuId() {
        return skuId;
    }

    public void setSkuId(Long skuId) {
        this.skuId = skuId;
    }

    public Long getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(Long goodsId) {
        this.goodsId = goodsId;
    }

    public Double getPrice() {
        return price;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public List<Rule> getUseRule() {
        return useRule;
    }

    public void setUseRule(List<Rule> useRule) {
        this.useRule = useRule;
    }
}
