/*
 * Describes one failed call by its HTTP code, body code, URL and underlying exception; the three
 * constructors feed one full constructor.
 */
package com.norlelor.tvapi.tv3;

/** A failed API call: the HTTP code (0 or negative when none came back), the body code and the URL. */
public class ApiException extends Exception {
    private final int mHttpCode;
    private final String mCode;
    private final String mUrl;
    private final Exception mException;

    /**
     * Leaves the body code as "" and the URL as null, for failures where no body was parsed.
     */
    public ApiException(int httpCode, Exception e) {
        this(httpCode, "", null, e);
    }

    public ApiException(int httpCode, String code, Exception e) {
        this(httpCode, code, null, e);
    }

    public ApiException(int httpCode, String code, String url, Exception e) {
        // The message is copied from the cause, or is null when there is no cause; the same
        // exception also becomes getCause().
        super(e != null ? e.getMessage() : null, e);
        mHttpCode = httpCode;
        mCode = code;
        mUrl = url;
        mException = e;
    }

    public int getHttpCode() {
        return mHttpCode;
    }

    public String getCode() {
        return mCode;
    }

    public String getUrl() {
        return mUrl;
    }

    public Exception getException() {
        return mException;
    }

    @Override
    public String toString() {
        // Prints all four fields, and a null url or cause shows as the text null.
        return "ApiException{httpCode=" + mHttpCode + ", code=" + mCode + ", url=" + mUrl + ", cause=" + mException + "}";
    }
}
