/*
 * A serializable bean holding a promoted app's package name, download URL and type code, set
 * through setters.
 */
package com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.appdownload;

import java.io.Serializable;

/** A promoted app's package name and download URL. */
public class PromotionAppInfo implements Serializable {
    /**
     * Fixing the id at 1 keeps serialized copies readable after compatible changes to the fields.
     */
    private static final long serialVersionUID = 1L;

    private String appPckName;
    private String appDownloadUrl;
    /** 1 for the children's app, 2 for the poker app. */
    private int appType;

    public String getAppPckName() {
        return appPckName;
    }

    public void setAppPckName(String appPckName) {
        this.appPckName = appPckName;
    }

    public String getAppDownloadUrl() {
        return appDownloadUrl;
    }

    public void setAppDownloadUrl(String appDownloadUrl) {
        this.appDownloadUrl = appDownloadUrl;
    }

    public void setAppType(int appType) {
        this.appType = appType;
    }

    @Override
    public String toString() {
        // Prints only package and URL; package p and URL u print as {p, u}.
        return "{" + appPckName + ", " + appDownloadUrl + "}";
    }
}
