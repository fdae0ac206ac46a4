/*
 * Bean for a version-check reply: change notes, a download url, the server's version name and a
 * force flag, all strings.
 */
package com.velrarix.parents.model.app;

/**
 * 版本更新，force_update 为 "1" 时强制更新
 */
public class Update {
    private String content;
    private String url;
    /**
     * A dotted version string of this kind is what GlobalUtils.isNewVersion compares segment by
     * segment with the installed version.
     */
    private String appversion;
    /**
     * Held as text, so a check has to compare strings; "1".equals(getForce_update()) also copes
     * with null.
     */
    private String force_update;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getAppversion() {
        return appversion;
    }

    public void setAppversion(String appversion) {
        this.appversion = appversion;
    }

    public String getForce_update() {
        return force_update;
    }

    public void setForce_update(String force_update) {
        this.force_update = force_update;
    }
}
