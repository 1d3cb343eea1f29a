package com.lorvano.bean;

/**
 * A shortcut on the beat home page: its icon, name and the page it opens, which needs
 * authorisation when is_auth is 1.
 */
public class BeatConfigBean {

    private String name;
    private String icon;
    private String url;
    private int is_auth;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getIs_auth() {
        return is_auth;
    }

    public void setIs_auth(int is_auth) {
        this.is_auth = is_auth;
    }
}
