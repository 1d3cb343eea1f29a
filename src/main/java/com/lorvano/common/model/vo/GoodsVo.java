/*
 * Holds the read-only fields of a beat listed inside an order: id, creation and update times,
 * cover images, name and author. There are no setters, so only deserialization fills them.
 */
package com.lorvano.common.model.vo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * A beat record as included in orders, with the same keys as BeatVo.
 */
public class GoodsVo implements Serializable {

    private Long id;

    @SerializedName("created_at")
    private Date createdAt;

    @SerializedName("updated_at")
    private Date updatedAt;

    @SerializedName("cover_images")
    private List<String> coverImages;

    /**
     * The key "goods_name" lands in a field spelled goodName, which getGoodName exposes.
     */
    @SerializedName("goods_name")
    private String goodName;

    private String author;

    public Long getId() {
        return id;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public Date getUpdatedAt() {
        return updatedAt;
    }

    public List<String> getCoverImages() {
        return coverImages;
    }

    public String getGoodName() {
        return goodName;
    }

    public String getAuthor() {
        return author;
    }
}
