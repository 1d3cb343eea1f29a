/*
 * Holds one version record: an id, a version code string, two int upgrade fields, an upgrade text
 * and an upgrade URL, each with a plain getter and setter.
 */
package com.lorvano.bean;

public class VersionBean {

    private int id;
    private String vercode;
    /**
     * The two upgrade fields are ints, not booleans, and stay 0 until set.
     */
    private int force_upgrade;
    private int notice_upgrade;
    private String upgrade_point;
    private String upgrade_url;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getVercode() {
        return vercode;
    }

    public void setVercode(String vercode) {
        this.vercode = vercode;
    }

    public int getForce_upgrade() {
        return force_upgrade;
    }

    public void setForce_upgrade(int force_upgrade) {
        this.force_upgrade = force_upgrade;
    }

    public int getNotice_upgrade() {
        return notice_upgrade;
    }

    public void setNotice_upgrade(int notice_upgrade) {
        this.notice_upgrade = notice_upgrade;
    }

    public String getUpgrade_point() {
        return upgrade_point;
    }

    public void setUpgrade_point(String upgrade_point) {
        this.upgrade_point = upgrade_point;
    }

    public String getUpgrade_url() {
        return upgrade_url;
    }

    public void setUpgrade_url(String upgrade_url) {
        this.upgrade_url = upgrade_url;
    }


}
