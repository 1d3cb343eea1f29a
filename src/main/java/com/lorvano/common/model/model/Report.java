package com.lorvano.common.model.model;

import java.io.Serializable;

/**
 * A reason a user can report content for; the id is sent as the accusation type.
 */
public class Report implements Serializable {

    private Long id;

    private String value;

    public Long getId() {
        return id;
    }

    public String getValue() {
        return value;
    }
}
