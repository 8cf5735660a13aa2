package com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.feedback;

/** An error to report by feedback: its code and message. */
public class FeedBackModel {
    private final String mErrorCode;
    private final String mErrorMsg;

    public FeedBackModel(String errorCode, String errorMsg) {
        mErrorCode = errorCode;
        mErrorMsg = errorMsg;
    }

    public String getErrorCode() {
        return mErrorCode;
    }

    public String getErrorMsg() {
        return mErrorMsg;
    }
}
