package com.norlelor.video.lib.share.ifimpl.ucenter.account.utils;

import com.norlelor.tvapi.tv3.ApiException;
import com.norlelor.video.lib.framework.core.utils.LogUtils;

/** Records the account pages' exceptions for the log upload. Stand-in for the upload: the log. */
public class LogRecordUtils {
    private static final String TAG = "LogRecordUtils";
    private static final LogRecordUtils INSTANCE = new LogRecordUtils();

    public static LogRecordUtils getInstance() {
        return INSTANCE;
    }

    public void recordException(String page, String code, String api, ApiException e) {
        LogUtils.e(TAG, "exception ", page, " ", code, " ", api, " ", e);
    }
}
