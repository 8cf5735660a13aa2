/*
 * Callback for img_docs, whose path api/imgDocs has no slots: no URL values are returned, and
 * headers carry authorization and a request id.
 */
package com.norlelor.tvapi.tv3.api2;

import com.norlelor.tvapi.tv3.cache.ApiDataCache;
import com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIItemCallback;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

final class ImgDocsCallback extends JAPIItemCallback {
    private ItvUniversalApi api;

    ImgDocsCallback(ItvUniversalApi api) {
        this.api = api;
    }

    @Override
    public final Vector<String> buildUrlParameters(Vector<String> paramValues) {
        // Null regardless of input, as nothing in the template needs filling.
        return null;
    }

    @Override
    public final Map<String, String> buildHeaderParameters(Vector<String> paramValues, String s) {
        Map<String, String> headerDict = new HashMap<>(2);
        headerDict.put("Authorization", ApiDataCache.getRegisterDataCache().getAuthorization());
        // s is the full URL, the same argument the other callbacks call fullUrl.
        headerDict.put("Request-Id", ItvUniversalApi.generateRequestId(s));
        return headerDict;
    }
}
