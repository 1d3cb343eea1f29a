package com.lorvano.common.model.model;

import java.io.Serializable;

/**
 * The unread notification counts; the message tab shows the total.
 */
public class Notice implements Serializable {

    private int total;

    public int getTotal() {
        return total;
    }
}
