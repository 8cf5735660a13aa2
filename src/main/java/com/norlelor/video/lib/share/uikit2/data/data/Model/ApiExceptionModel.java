package com.norlelor.video.lib.share.uikit2.data.data.Model;

/**
 * A failed request: its error event and, where there was one, the API error code and URL.
 */
public class ApiExceptionModel {
    private ErrorEvent errorEvent;
    private String code;
    private String url;

    public ErrorEvent getErrorEvent() {
        return errorEvent;
    }

    public void setErrorEvent(ErrorEvent errorEvent) {
        this.errorEvent = errorEvent;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
