/*
 * Serves new_device: its devNo and prodNo values come back as the same vector, in the order given,
 * and every request gets Authorization and Request-Id headers.
 */
package com.norlelor.tvapi.tv3.api2;

import com.norlelor.tvapi.tv3.cache.ApiDataCache;
import com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIItemCallback;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

final class NewDeviceCallback extends JAPIItemCallback {
    private ItvUniversalApi api;

    NewDeviceCallback(ItvUniversalApi api) {
        this.api = api;
    }

    @Override
    public final Vector<String> buildUrlParameters(Vector<String> parameters) {
        return parameters;
    }

    @Override
    public final Map<String, String> buildHeaderParameters(Vector<String> parameters, String fullUrl) {
        Map<String, String> headerDict = new HashMap<>(2);
        // Fetched per call from the register cache, so the header follows any later change there.
        headerDict.put("Authorization", ApiDataCache.getRegisterDataCache().getAuthorization());
        headerDict.put("Request-Id", ItvUniversalApi.generateRequestId(fullUrl));
        return headerDict;
    }
}
