// Stands in for the log-upload SDK's upload options (com.norlelor.report.core.upload), which is not available.
package com.norlelor.report.core.upload.config;

/** How to upload: whether the system log goes with the record. */
public class UploadOption {
    private final boolean needLogcat;

    public UploadOption(boolean needLogcat) {
        this.needLogcat = needLogcat;
    }

    public boolean isNeedLogcat() {
        return needLogcat;
    }
}
