package com.lorvano.common.model.vo;

import java.io.Serializable;

/**
 * An included user, wrapped as {"data": {...}}.
 */
public class UserWrap implements Serializable {

    private UserInfo data;

    public UserInfo getData() {
        return data;
    }
}
