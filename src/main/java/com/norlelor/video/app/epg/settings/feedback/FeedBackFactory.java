package com.norlelor.video.app.epg.settings.feedback;

import com.norlelor.sdk.player.ISdkError;
import com.norlelor.video.api.ApiException;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.feedback.FeedBackModel;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.feedback.IFeedbackFactory;

/** Builds the feedback model of an API or player error: its code, message, the API called and the detail as log. */
public class FeedBackFactory implements IFeedbackFactory {

    @Override
    public FeedBackModel createFeedBackModel(ApiException e) {
        FeedBackModel model = new FeedBackModel(e.getCode(), e.getMessage());
        model.setApiName(e.getUrl());
        model.setErrorLog(e.getDetailMessage());
        return model;
    }

    @Override
    public FeedBackModel createSdkErrorFeedBackModel(ISdkError error) {
        FeedBackModel model = new FeedBackModel("", String.valueOf(error));
        model.setErrorLog(String.valueOf(error));
        return model;
    }

    @Override
    public FeedBackModel createFeedback(ApiException e) {
        return createFeedBackModel(e);
    }
}
