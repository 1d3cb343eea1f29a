/*
 * Holds one GoodsVo in data; OrderVo unwraps it and treats a null wrapper or null data as no
 * goods.
 */
package com.lorvano.common.model.vo;

import java.io.Serializable;

public class GoodsWrap implements Serializable {
    private GoodsVo data;

    public GoodsVo getData() {
        return data;
    }

    public void setData(GoodsVo data) {
        this.data = data;
    }
}
