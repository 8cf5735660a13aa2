package com.norlelor.video.lib.share.ifmanager.bussnessIF.logrecord.params;

/** What a page sends along with an uploaded log. */
public class UploadExtraInfoParams {
    private String extraInfo;

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public String getExtraInfo() {
        return extraInfo;
    }
}
