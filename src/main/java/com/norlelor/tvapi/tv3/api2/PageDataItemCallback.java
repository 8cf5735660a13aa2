/*
 * Supplies per-request data for the launcher's page data item: URL values pass through as given,
 * and each request carries an Authorization header from the register data cache plus a Request-Id
 * built from the endpoint.
 */
package com.norlelor.tvapi.tv3.api2;

import com.norlelor.tvapi.tv3.cache.ApiDataCache;
import com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIItemCallback;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

final class PageDataItemCallback extends JAPIItemCallback {

  private LauncherApi launcherApi;

  PageDataItemCallback(LauncherApi launcherApi) {
    super();
    this.launcherApi = launcherApi;
  }

  @Override
  public final Vector<String> buildUrlParameters(Vector<String> params) {
    return params;
  }

  @Override
  public final Map<String, String> buildHeaderParameters(
      Vector<String> bodyParamsKeys, String endpoint) {

    Map<String, String> headers = new HashMap<String, String>(2);

    // Read on each call rather than stored, so an authorization updated in the cache reaches the
    // next request.
    headers.put("Authorization", ApiDataCache.getRegisterDataCache()
        .getAuthorization());

    headers.put("Request-Id", LauncherApi.generateRequestId(endpoint));

    return headers;
  }
}
