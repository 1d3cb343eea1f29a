package com.lorvano.common.model.model;

import com.lorvano.common.model.constant.CategoryType;

import java.io.Serializable;

/**
 * A content category shown as a tab.
 */
public class Category implements Serializable {

    private Long id;

    private String name;

    private CategoryType type;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(CategoryType type) {
        this.type = type;
    }
}
