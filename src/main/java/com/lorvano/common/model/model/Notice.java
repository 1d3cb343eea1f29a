package com.lorvano.common.model.model;

import java.io.Serializable;

/**
 * The unread notification counts; nothing reads them yet.
 */
public class Notice implements Serializable {
}
