package com.lorvano.common.model.model;

import java.io.Serializable;

/**
 * The token that connects the user to the RongCloud IM server.
 */
public class RongToken implements Serializable {

    private String token;

    public String getToken() {
        return token;
    }
}
