/*
 * Extends the goods view with wrapped goods, SKU and user parts, and builds an Order from them on
 * demand. getOrder combines the inherited goods fields with the SKU held in goodsSku. It fills a
 * new Order on the first call and keeps it, so set goodsSku before that call, because later setter
 * calls don't change the result.
 */
package com.lorvano.common.model.vo;

import com.lorvano.common.model.model.Order;

public class GoodsOrderVo extends GoodsVo {

    private GoodsWrap goods;
    private GoodsSkuWrap goodsSku;
    private UserWrap goodsUser;
    /**
     * Cache for getOrder; it stays null until the first call.
     */
    private Order order;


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
     * With no SKU data, only id, times, cover, title, author and purchase type are filled.
     */
    public Order getOrder() {
        if (order == null) {
            GoodsSkuVo sku = this.goodsSku != null ? this.goodsSku.getData() : null;

            order = new Order();
            order.setId(this.getId());
            order.setCreateTime(this.getCreatedAt());
            order.setUpdateTime(this.getUpdatedAt());

            // Uses the first cover image, or null when the list is null or empty.
            order.setGoodsCover(this.getCoverImages() != null && this.getCoverImages().size() > 0 ? this.getCoverImages().get(0) : null);
            order.setTitle(this.getGoodName());
            order.setAuthorName(this.getAuthor());

            if (sku != null) {
                order.setGoodsSku(sku.getGoodsSku());
                order.setGoodsLevel(sku.getLevel());
                // The price text is followed by a fixed unit suffix, so a price printed as 30
                // gives "30 元".
                order.setMoney(sku.getPrice() + " 元");
                order.setFormatCode(sku.getLevel());
                // Levels 1 to 4 each pick a format text; any other level leaves the format unset
                // while formatCode still holds the level.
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
                order.setStatusCode(sku.getStatus());
                // Here the status comes from the SKU; codes 0, 1, 2 and 4 map to text and result
                // pairs, and 3 or any other code gets the unknown pair.
                switch (sku.getStatus()) {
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
                    default:
                        order.setStatus("未知状态");
                        order.setResult("UNKNOWN");
                        break;
                }
            }
            order.setPurchaseType("基础售卖");
        }

        return order;
    }
}
