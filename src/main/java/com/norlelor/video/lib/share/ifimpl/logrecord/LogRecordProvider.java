/*
 * Supplies the log-record feature with one lazily built uploader shared by all callers, and wraps
 * the caller's parameters into upload info and options; the feature is always reported as enabled.
 */
package com.norlelor.video.lib.share.ifimpl.logrecord;

import com.norlelor.report.core.upload.IUploadCore;
import com.norlelor.report.core.upload.UploadCore;
import com.norlelor.report.core.upload.config.UploadExtraInfo;
import com.norlelor.report.core.upload.config.UploadOption;
import com.norlelor.tvapi.tv3.TVApiConfig;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.logrecord.ILogRecordProvider;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.logrecord.params.UploadExtraInfoParams;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.logrecord.params.UploadOptionParams;

/** The log record: one uploader that posts to the log server on the API domain. */
public class LogRecordProvider implements ILogRecordProvider {
    private IUploadCore uploadCore;

    @Override
    public boolean isLogRecordEnable() {
        return true;
    }

    @Override
    public synchronized IUploadCore getUploadCore() {
        // Built on first request under the object's lock, so concurrent callers share one
        // instance; the URL takes the API config's domain at that moment, and later domain changes
        // do not reach it.
        if (uploadCore == null) {
            uploadCore = new UploadCore("http://" + TVApiConfig.get().getDomain() + "/log/feedback");
        }
        return uploadCore;
    }

    @Override
    public UploadExtraInfo getUploadExtraInfo(UploadExtraInfoParams params) {
        return new UploadExtraInfo(params.getExtraInfo());
    }

    @Override
    public UploadOption getUploadOption(UploadOptionParams params) {
        // Only the logcat flag of the params decides the option.
        return new UploadOption(params.isNeedLogcat());
    }
}
