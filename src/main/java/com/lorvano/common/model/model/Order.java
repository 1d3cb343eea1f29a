package com.lorvano.common.model.model;

import com.lorvano.common.base.BaseVm;

import java.util.Date;

/**
 * A purchase or sale of a beat licence, ready for display; built by OrderVo and GoodsOrderVo.
 */
public class Order extends BaseVm {

    private Date createTime;

    private Date updateTime;

    private String goodsCover;

    private String title;

    private String authorName;

    private GoodsSku goodsSku;

    /**
     * Licence level 1 to 4.
     */
    private Integer goodsLevel;

    /**
     * Display text, e.g. "9.9 元".
     */
    private String money;

    private Integer formatCode;

    private String format;

    private String purchaseType;

    private Integer statusCode;

    private String status;

    /**
     * "UNPAY", "SUCCESS", "CANCEL", "OVERDUE" or "UNKNOWN".
     */
    private String result;

    /**
     * Never filled by the server responses.
     */
    private String prinple;

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    public String getGoodsCover() {
        return goodsCover;
    }

    public void setGoodsCover(String goodsCover) {
        this.goodsCover = goodsCover;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAuthorName() {
        return authorName;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public GoodsSku getGoodsSku() {
        return goodsSku;
    }

    public void setGoodsSku(GoodsSku goodsSku) {
        this.goodsSku = goodsSku;
    }

    public Integer getGoodsLevel() {
        return goodsLevel;
    }

    public void setGoodsLevel(Integer goodsLevel) {
        this.goodsLevel = goodsLevel;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setFormatCode(Integer formatCode) {
        this.formatCode = formatCode;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public String getPurchaseType() {
        return purchaseType;
    }

    public void setPurchaseType(String purchaseType) {
        this.purchaseType = purchaseType;
    }

    public void setStatusCode(Integer statusCode) {
        this.statusCode = statusCode;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getPrinple() {
        return prinple;
    }

    @Override
    public String getType() {
        return "order";
    }
}
