// Stands in for the log-upload SDK's record types (com.norlelor.report.core.upload), which is not available.
package com.norlelor.report.core.upload.recorder;

/** Whether a record is sent by itself on an error or by the user's feedback. */
public enum RecorderType {
    _ERROR, _FEEDBACK
}
