// Stands in for the log-upload SDK's question types (com.norlelor.report.core.upload), which is not available.
package com.norlelor.report.core.upload.feedback;

/** The kind of question a feedback is about. */
public enum FeedbackType {
    COMMON
}
