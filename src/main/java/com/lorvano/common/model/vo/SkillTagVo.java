package com.lorvano.common.model.vo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The names of the skills a user can choose from.
 */
public class SkillTagVo implements Serializable {

    @SerializedName("tag_lists")
    private List<String> tagLists;

    public List<String> getTagLists() {
        return tagLists;
    }
}
