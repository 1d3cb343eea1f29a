package com.lorvano.common.model.vo;

import java.io.Serializable;

/**
 * An included relation, which the server wraps as {"data": ...}.
 */
public class Wrap<T> implements Serializable {

    private T data;

    public T getData() {
        return data;
    }
}
