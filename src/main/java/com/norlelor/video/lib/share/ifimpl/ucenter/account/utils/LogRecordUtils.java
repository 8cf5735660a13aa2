package com.norlelor.video.lib.share.ifimpl.ucenter.account.utils;

import com.norlelor.tvapi.tv3.ApiException;

/** The account pages' name for the log record; it hands on to the log record's own LogRecordUtils. */
public class LogRecordUtils {
    private static final LogRecordUtils INSTANCE = new LogRecordUtils();

    public static LogRecordUtils getInstance() {
        return INSTANCE;
    }

    public void recordException(String page, String code, String api, ApiException e) {
        com.norlelor.video.lib.share.ifimpl.logrecord.utils.LogRecordUtils.getInstance().recordException(page, code, api, e);
    }
}
