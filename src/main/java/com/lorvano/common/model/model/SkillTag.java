package com.lorvano.common.model.model;

import java.io.Serializable;

/**
 * A skill a user can pick for the profile. The server sends only names, so the id stays 0.
 */
public class SkillTag implements Serializable {

    private long id;

    private String skillName;

    public long getId() {
        return id;
    }

    public String getSkillName() {
        return skillName;
    }

    public void setSkillName(String skillName) {
        this.skillName = skillName;
    }
}
