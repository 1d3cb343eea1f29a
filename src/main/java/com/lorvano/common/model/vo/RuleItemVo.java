/*
 * One rule entry made of an icon and a text, which Gson reads from the "pal_ico" and "pal_txt"
 * keys.
 */
package com.lorvano.common.model.vo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RuleItemVo implements Serializable {
    /**
     * The Java names differ from the JSON keys, so rename through the annotation value.
     */
    @SerializedName("pal_ico")
    private String palIcon;

    @SerializedName("pal_txt")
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
