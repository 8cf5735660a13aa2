package com.norlelor.video.lib.share.ifimpl.ucenter.account.report;

import com.norlelor.tvapi.tv3.ApiException;
import com.norlelor.video.lib.framework.core.utils.LogUtils;

/**
 * Records the sign-in pages' reports (extras, API errors, page logs). Stand-in for the report
 * upload: each record goes to the log.
 */
public class DataReportUtils {
    private static final String TAG = "DataReportUtils";
    private static final DataReportUtils INSTANCE = new DataReportUtils();

    public static DataReportUtils getInstance() {
        return INSTANCE;
    }

    public void recordExtra(String key, String value) {
        LogUtils.d(TAG, "extra ", key, "=", value);
    }

    public void reportApiError(String page, String code, String api, ApiException e) {
        LogUtils.e(TAG, "api error ", page, " ", code, " ", api, " ", e);
    }

    public void reportLog(String key, String value, boolean upload, String extra) {
        LogUtils.d(TAG, "log ", key, "=", value, " upload=", upload, " extra=", extra);
    }
}
