package com.norlelor.video.lib.share.ifmanager.bussnessIF.request;

/** The user value that the gift, lottery and operation-switch requests carry. */
public interface IRequestParamProvider {

    /** The signed-in user's id, or an empty string when nobody is signed in. */
    String getRequestParam();
}
