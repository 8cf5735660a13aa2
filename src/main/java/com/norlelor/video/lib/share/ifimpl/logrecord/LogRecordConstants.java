package com.norlelor.video.lib.share.ifimpl.logrecord;

/** Texts of the log record. */
public final class LogRecordConstants {
    /** Shown when a log is sent while the last one is still uploading. */
    public static final String lastSendNotCompleteTip = "The last log is still uploading, please wait";

    private LogRecordConstants() {
    }
}
