package com.lorvano.common.model.vo;

import java.io.Serializable;

/**
 * The envelope of most responses: a status code, a message and the payload.
 */
public class Result<T> implements Serializable {

    private int code;

    private String message;

    private T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
