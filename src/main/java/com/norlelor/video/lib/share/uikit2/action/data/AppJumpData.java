/*
 * Holds the package name, app id and download link of the app an item opens or downloads, set
 * through the setters or from JSON with matching field names; nothing here checks the values.
 */
package com.norlelor.video.lib.share.uikit2.action.data;

/** The app an item opens or downloads, as its JSON carries it. */
public class AppJumpData {
    private String packageName;
    private String appId;
    private String downloadUrl;

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }
}
