package com.norlelor.video.lib.share.ifmanager.bussnessIF.logrecord;

import com.norlelor.report.core.upload.IUploadCore;
import com.norlelor.report.core.upload.config.UploadExtraInfo;
import com.norlelor.report.core.upload.config.UploadOption;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.logrecord.params.UploadExtraInfoParams;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.logrecord.params.UploadOptionParams;

/** The log record (feedback log upload): its uploader and the upload settings built from the page's params. */
public interface ILogRecordProvider {

    boolean isLogRecordEnable();

    IUploadCore getUploadCore();

    UploadExtraInfo getUploadExtraInfo(UploadExtraInfoParams params);

    UploadOption getUploadOption(UploadOptionParams params);
}
