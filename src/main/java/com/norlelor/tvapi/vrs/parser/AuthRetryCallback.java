/*
 * Receives the outcome of the synchronous passport auth call sent by AuthRetryParser; both
 * handlers have empty bodies, so the response text and any exception go unused.
 */
package com.norlelor.tvapi.vrs.parser;

import com.norlelor.video.api.ICommonApiCallback;

final class AuthRetryCallback implements ICommonApiCallback {

    private AuthRetryParser owner;

    AuthRetryCallback(AuthRetryParser owner) {
        this.owner = owner;
    }

    @Override
    public final void onException(Exception paramException, String paramString) {

    }

    @Override
    public final void onSuccess(String paramString) {
    }
}
