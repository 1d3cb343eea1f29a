/*
 * Holds one GoodsSkuVo in data, which the order views unwrap with getData().
 */
package com.lorvano.common.model.vo;

public class GoodsSkuWrap {

    private GoodsSkuVo data;

    public GoodsSkuVo getData() {
        return data;
    }

    public void setData(GoodsSkuVo data) {
        this.data = data;
    }
}
