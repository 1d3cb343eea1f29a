/*
 * Reads an app version record through Gson, including the version code, the force and notice
 * upgrade flags and the upgrade URL. It copies these into a Version on the first getVersion call
 * and returns that same Version afterwards.
 */
package com.lorvano.common.model.vo;

import com.google.gson.annotations.SerializedName;
import com.lorvano.common.model.model.Version;

import java.io.Serializable;

public class VersionVo implements Serializable{
    @SerializedName("id")
    private Long id;

    @SerializedName("vercode")
    private String versionCode;

    /**
     * Boxed, so it stays null rather than false when the key is missing.
     */
    @SerializedName("force_upgrade")
    private Boolean isForceUpgrade;

    @SerializedName("notice_upgrade")
    private Boolean isNoticeUpgrade;

    @SerializedName("upgrade_url")
    private String upgradeUrl;

    private Version version;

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

    public Boolean getIsForceUpgrade() {
        return isForceUpgrade;
    }

    public void setIsForceUpgrade(Boolean isForceUpgrade) {
        this.isForceUpgrade = isForceUpgrade;
    }

    public Boolean getIsNoticeUpgrade() {
        return isNoticeUpgrade;
    }

    public void setIsNoticeUpgrade(Boolean isNoticeUpgrade) {
        this.isNoticeUpgrade = isNoticeUpgrade;
    }

    public String getUpgradeUrl() {
        return upgradeUrl;
    }

    public void setUpgradeUrl(String upgradeUrl) {
        this.upgradeUrl = upgradeUrl;
    }

    /**
     * Built once from the five fields; setter calls after the first call don't change the returned
     * Version.
     */
    public Version getVersion() {
        if (version == null) {
            version = new Version();
            version.setId(id);
            version.setVersionCode(versionCode);
            version.setForceUpgrade(isForceUpgrade);
            version.setNoticeUpgrade(isNoticeUpgrade);
            version.setUpgradeUrl(upgradeUrl);
        }
        return version;
    }
}
