package com.lorvano.common.model.model;

import java.io.Serializable;
import java.util.Objects;

/**
 * A skill a user can pick for the profile. The server sends only names, so the id stays 0 and
 * tags are equal by name.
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

    @Override
    public boolean equals(Object o) {
        return o instanceof SkillTag && Objects.equals(skillName, ((SkillTag) o).skillName);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(skillName);
    }
}
