/*
 * Declares a client that fetches a URL into a caller-chosen ApiResult subtype, with an on/off
 * switch, a base URL and credentials set through setConfig.
 */
package com.norlelor.tvapi.tv2.request;

import com.norlelor.video.api.ApiResult;

import java.util.List;

public interface ApiCaller<T extends ApiResult> {
    T fetch(String url, Class<T> cls);

    void clearCache();

    boolean containsAny(String str, String... strArr);

    String getBaseUrl();

    boolean isEnabled();

    String buildUrl(String str);

    List<String> filterUrls(List<String> list);

    void setCallback(ApiCallback apiCallback);

    void setConfig(boolean enabled, String baseUrl, String username, String password);
}
