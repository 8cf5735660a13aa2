package com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.feedback;

/** The feedback upload's result, by where it was started. */
public interface IFeedbackResultCallback {

    /** Where a feedback was started; its name is the pingback's block. */
    enum SourceType {
        feedback
    }
}
