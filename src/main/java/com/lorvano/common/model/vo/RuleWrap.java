/*
 * Wraps the rule map read from the "rule_lists" key; the field is null when that key is absent.
 */
package com.lorvano.common.model.vo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RuleWrap implements Serializable{

    @SerializedName("rule_lists")
    private RuleVo ruleLists;

    public RuleVo getRuleLists() {
        return ruleLists;
    }

    public void setRuleLists(RuleVo ruleLists) {
        this.ruleLists = ruleLists;
    }
}
