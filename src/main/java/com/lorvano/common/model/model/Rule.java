/*
 * Serializable holder for one icon and text pair, read and written only through its plain getters
 * and setters.
 */
package com.lorvano.common.model.model;

import java.io.Serializable;

public class Rule implements Serializable {

    private String palIcon;

    private String palText;

    public String getPalIcon() {
        return palIcon;
    }

    public void setPalIcon(String palIcon) {
        this.palIcon = palIcon;
    }

    public String getPalText() {
        return palText;
    }

    public void setPalText(String palText) {
        this.palText = palText;
    }
}
