/* Stand-in for the native universal-API client's (libuniversalapi, JNI wrapper) call result. */
package com.norlelor.universalapi.wrapper.javawrapperforandroid;

/** Filled by JAPIGroup.callSync: the final URL, request headers, HTTP code, body and attempts. */
public class JAPIResult {
    String url;
    String requestHeader;
    int httpCode;
    String response;
    JAPINetCode apiCode = JAPINetCode.JAPI_NET_CODE_OK;
    JAPIExcutionData executionData;

    public String getUrl() {
        return url;
    }

    public String getRequestHeader() {
        return requestHeader;
    }

    /** 0 when no HTTP status came back. */
    public int getHttpCode() {
        return httpCode;
    }

    public String getResponse() {
        return response;
    }

    public JAPINetCode getApiCode() {
        return apiCode;
    }

    public JAPIExcutionData getExecutionData() {
        return executionData;
    }
}
