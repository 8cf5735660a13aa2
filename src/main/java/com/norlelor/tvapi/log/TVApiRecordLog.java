package com.norlelor.tvapi.log;

/** Records failed API calls (URL, response, code) in the log. */
public final class TVApiRecordLog {
    private static final String TAG = "TVApiRecordLog";

    private TVApiRecordLog() {
    }

    public static void saveLogs(String url, String response, String code) {
        ApiLog.warn(TAG, "url=" + url + ", code=" + code + ", response=" + response);
    }

    public static void addTVApiLogRecordLog(String url, String response) {
        ApiLog.warn(TAG, "url=" + url + ", response=" + response);
    }
}
