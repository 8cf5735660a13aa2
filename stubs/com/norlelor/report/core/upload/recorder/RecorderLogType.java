// Stands in for the log-upload SDK's log types (com.norlelor.report.core.upload), which is not available.
package com.norlelor.report.core.upload.recorder;

/** Where the upload was started. */
public enum RecorderLogType {
    LOGRECORD_CLICK_FEEDBACK
}
