package com.norlelor.imageprovider.private_;

/** The answer to an HttpRequest: its status code. */
public class HttpResponse {
    private final int mCode;

    public HttpResponse(int code) {
        mCode = code;
    }

    public int getCode() {
        return mCode;
    }
}
