/*
 * Describes the newest app version and how strongly to prompt for it: a version code, two upgrade
 * flags and the address to fetch the update from.
 */
package com.lorvano.common.model.model;

import java.io.Serializable;

/**
 * The newest app version and how the user is asked to upgrade to it.
 */
public class Version implements Serializable {

    private Long id;

    /**
     * Kept as text, so a plain string compare would put "10" before "9".
     */
    private String versionCode;

    /**
     * Both flags are boxed and null when unset, and unboxing a null one throws.
     */
    private Boolean forceUpgrade;

    private Boolean noticeUpgrade;

    private String upgradeUrl;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public Boolean getForceUpgrade() {
        return forceUpgrade;
    }

    public void setForceUpgrade(Boolean forceUpgrade) {
        this.forceUpgrade = forceUpgrade;
    }

    public Boolean getNoticeUpgrade() {
        return noticeUpgrade;
    }

    public void setNoticeUpgrade(Boolean noticeUpgrade) {
        this.noticeUpgrade = noticeUpgrade;
    }

    public String getUpgradeUrl() {
        return upgradeUrl;
    }

    public void setUpgradeUrl(String upgradeUrl) {
        this.upgradeUrl = upgradeUrl;
    }
}
