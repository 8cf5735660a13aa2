/*
 * Carries a failed call's message together with its business code, HTTP status and URL as strings.
 * The cause, when one is given, goes to the Exception base and is also kept for getException.
 */
package com.norlelor.video.api;

/** A failed older-generation (VRS) call: business code, HTTP code and URL, all as text. */
public class ApiException extends Exception {
    private final String mCode;
    private final String mHttpCode;
    private final String mUrl;
    private final Exception mException;

    public ApiException(String msg) {
        // A message-only failure fills code, HTTP code and URL with empty strings, not null, so
        // getDetailMessage prints "code=, httpCode=, url=" for it.
        this(msg, "", "", "", null);
    }

    public ApiException(String msg, String code, String httpCode, String url) {
        this(msg, code, httpCode, url, null);
    }

    public ApiException(String msg, String code, String httpCode, String url, Exception e) {
        super(msg, e);
        mCode = code;
        mHttpCode = httpCode;
        mUrl = url;
        mException = e;
    }

    public String getCode() {
        return mCode;
    }

    public String getHttpCode() {
        return mHttpCode;
    }

    public String getUrl() {
        return mUrl;
    }

    public Exception getException() {
        return mException;
    }

    /** Message, codes and URL in one line. */
    public String getDetailMessage() {
        // Uses the stored fields as they are, so a null passed to the four-argument constructor
        // prints as "null".
        return getMessage() + " (code=" + mCode + ", httpCode=" + mHttpCode + ", url=" + mUrl + ")";
    }
}
