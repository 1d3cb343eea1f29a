package com.lorvano.common.model.vo;

import com.lorvano.common.model.constant.CategoryType;
import com.lorvano.common.model.model.Category;

import java.io.Serializable;

/**
 * A category as the server sends it; type is the CategoryType code. Setters let fastjson map it
 * inside BeatVo too.
 */
public class CategoryVo implements Serializable {

    private Long id;

    private String name;

    private Integer type;

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Category getCategory() {
        Category category = new Category();
        category.setId(id);
        category.setName(name);
        category.setType(type == null ? null : CategoryType.valueOfCode(type));
        return category;
    }
}
