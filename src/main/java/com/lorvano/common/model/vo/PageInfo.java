package com.lorvano.common.model.vo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One page of a list response; a new instance holds an empty list and a default pagination, so
 * callers can fill and page it without null checks.
 */
public class PageInfo<T> implements Serializable {

    private List<T> data = new ArrayList<>();

    private Meta meta = new Meta();

    public List<T> getData() {
        return data;
    }

    public void setData(List<T> data) {
        this.data = data;
    }

    public Meta getMeta() {
        return meta;
    }

    public void setMeta(Meta meta) {
        this.meta = meta;
    }
}
