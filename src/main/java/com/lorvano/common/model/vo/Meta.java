package com.lorvano.common.model.vo;

import java.io.Serializable;

/**
 * The meta part of a list response; holds a non-null pagination when new.
 */
public class Meta implements Serializable {

    private Pagination pagination = new Pagination();

    public Pagination getPagination() {
        return pagination;
    }

    public void setPagination(Pagination pagination) {
        this.pagination = pagination;
    }
}
