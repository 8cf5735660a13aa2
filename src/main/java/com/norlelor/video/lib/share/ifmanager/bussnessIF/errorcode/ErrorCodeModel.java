package com.norlelor.video.lib.share.ifmanager.bussnessIF.errorcode;

/** The text shown to the user for a server error code. */
public class ErrorCodeModel {
    private final String mContent;

    public ErrorCodeModel(String content) {
        mContent = content;
    }

    public String getContent() {
        return mContent;
    }
}
