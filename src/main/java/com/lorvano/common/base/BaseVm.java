package com.lorvano.common.base;

import java.io.Serializable;

/**
 * The root of every model: its id, the id of its author and whether the signed-in user likes it.
 */
public class BaseVm implements Serializable {

    private Long id;

    private Long userId;

    /**
     * False until set, as the screens unbox it.
     */
    private Boolean isCollections = false;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public Boolean getIsCollections() {
        return isCollections;
    }

    public void setIsCollections(Boolean isCollections) {
        this.isCollections = isCollections;
    }

    /**
     * The kind of model, which the server paths and the cache use; each model names its own.
     */
    public String getType() {
        return null;
    }
}
