package com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.feedback;

import com.norlelor.sdk.player.ISdkError;
import com.norlelor.video.api.ApiException;

/** Builds the feedback model of an error. */
public interface IFeedbackFactory {

    FeedBackModel createFeedBackModel(ApiException e);

    FeedBackModel createSdkErrorFeedBackModel(ISdkError error);

    /** Hands on to createFeedBackModel. */
    FeedBackModel createFeedback(ApiException e);
}
