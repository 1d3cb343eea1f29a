/*
 * Wraps the version record read from the "app_version" key; appVersion is null when that key is
 * absent.
 */
package com.lorvano.common.model.vo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VersionWrap implements Serializable {
    @SerializedName("app_version")
    private VersionVo appVersion;

    public VersionVo getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(VersionVo appVersion) {
        this.appVersion = appVersion;
    }
}
