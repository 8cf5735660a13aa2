// Stands in for the log-upload SDK's result listener (com.norlelor.report.core.upload), which is not available.
package com.norlelor.report.core.upload;

/** The outcome of one log upload. */
public interface IFeedbackResultListener {

    void beginsendLog();

    /** The server kept the log under feedBackID. */
    void sendReportSuccess(String feedBackID, String userName);

    void sendReportFailed(String errorCode);

    /** An earlier upload is still running; this one was not sent. */
    void lastsendNotComplete();
}
