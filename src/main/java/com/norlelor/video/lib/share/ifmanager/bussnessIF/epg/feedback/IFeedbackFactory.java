package com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.feedback;

import com.norlelor.video.api.ApiException;

/** Builds the feedback model of an error. */
public interface IFeedbackFactory {

    FeedBackModel createFeedback(ApiException e);
}
