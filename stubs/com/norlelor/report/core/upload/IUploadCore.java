// Stands in for the log-upload SDK's upload core (com.norlelor.report.core.upload), which is not available.
package com.norlelor.report.core.upload;

import com.norlelor.report.core.upload.config.UploadExtraInfo;
import com.norlelor.report.core.upload.config.UploadOption;
import com.norlelor.report.core.upload.recorder.Recorder;

/** Uploads a feedback record with the device's log. */
public interface IUploadCore {

    void sendRecorder(UploadExtraInfo extraInfo, UploadOption option, Recorder recorder, IFeedbackResultListener listener);

    /** Ends the current feedback, so that the next upload may start. */
    void resetFeedbackValue();
}
