package com.norlelor.video.app.epg.home.data.factory;

import com.norlelor.tvapi.tv3.ApiException;
import com.norlelor.video.lib.share.uikit2.data.data.Model.ApiExceptionModel;
import com.norlelor.video.lib.share.uikit2.data.data.Model.ErrorEvent;

/**
 * Exception models from API exceptions.
 */
public class ExceptionModelFactory {
    /** A model with the exception's code and URL; a null exception gives an empty one. */
    public static ApiExceptionModel createModel(ApiException e) {
        ApiExceptionModel model = new ApiExceptionModel();
        model.setErrorEvent(ErrorEvent.C_ERROR_EXCEPTION);
        if (e != null) {
            model.setCode(e.getCode());
            model.setUrl(e.getUrl());
        }
        return model;
    }
}
