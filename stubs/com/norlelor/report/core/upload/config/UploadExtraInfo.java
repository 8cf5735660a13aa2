// Stands in for the log-upload SDK's extra-info config (com.norlelor.report.core.upload), which is not available.
package com.norlelor.report.core.upload.config;

/** Text sent along with the log: the error model and what the page added. */
public class UploadExtraInfo {
    private final String extraInfo;

    public UploadExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public String getExtraInfo() {
        return extraInfo;
    }
}
