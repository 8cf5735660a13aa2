package com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.feedback;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * An error to report by feedback: its code and message, the API that failed, the log text that goes
 * with the upload, and the player's record (idd record and key values) when a video failed.
 */
public class FeedBackModel {
    private final String mErrorCode;
    private final String mErrorMsg;
    private String mApiName = "";
    private String mErrorLog = "";
    private boolean mNeedLogcat = true;
    private Record mRecord;
    private String mFeedbackErrorCode = "";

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

    public String getApiName() {
        return mApiName;
    }

    public void setApiName(String apiName) {
        mApiName = apiName;
    }

    public String getErrorLog() {
        return mErrorLog;
    }

    public void setErrorLog(String errorLog) {
        mErrorLog = errorLog;
    }

    public boolean isNeedLogcat() {
        return mNeedLogcat;
    }

    public Record getRecord() {
        return mRecord;
    }

    /** The code of a failed feedback upload, shown through the QR map. */
    public void setFeedbackErrorCode(String errorCode) {
        mFeedbackErrorCode = errorCode;
    }

    /** What the feedback QR carries: the upload's id, time and user, with this error. */
    public Map<String, String> getQRMap(String feedbackId, String time, String userName, Context context) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("feedbackId", feedbackId);
        map.put("time", time);
        map.put("userName", userName);
        map.put("errorCode", mErrorCode);
        map.put("feedbackErrorCode", mFeedbackErrorCode);
        return map;
    }

    @Override
    public String toString() {
        return "errorCode=" + mErrorCode + ", errorMsg=" + mErrorMsg + ", apiName=" + mApiName;
    }

    /** The player's record of a failed video. */
    public static class Record {
        private final String mIDDRecord;
        private final Map<String, String> mKeyValues;

        public Record(String iddRecord, Map<String, String> keyValues) {
            mIDDRecord = iddRecord;
            mKeyValues = keyValues;
        }

        public String getIDDRecord() {
            return mIDDRecord;
        }

        public Map<String, String> getKeyValues() {
            return mKeyValues;
        }
    }
}
