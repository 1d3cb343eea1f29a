/*
 * Carries the list of categories found under the key "category"; the list is null when the key is
 * absent.
 */
package com.lorvano.common.model.vo;

import java.io.Serializable;
import java.util.List;

/**
 * The categories of one type.
 */
public class CategoryWrap implements Serializable {

    private List<CategoryVo> category;

    public List<CategoryVo> getCategory() {
        return category;
    }
}
