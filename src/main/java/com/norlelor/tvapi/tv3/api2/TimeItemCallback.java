/*
 * Supplies per-request data for the launcher's time item: the caller's value for the t slot passes
 * through unchanged, and the only header is a Request-Id built from the endpoint, with no
 * Authorization.
 */
package com.norlelor.tvapi.tv3.api2;

import com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIItemCallback;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

final class TimeItemCallback extends JAPIItemCallback {

  private LauncherApi launcherApi;

  TimeItemCallback(LauncherApi launcherApi) {
    super();
    this.launcherApi = launcherApi;
  }

  @Override
  public final Vector<String> buildUrlParameters(Vector<String> params) {
    return params;
  }

  @Override
  public final Map<String, String> buildHeaderParameters(Vector<String> bodyParamsKeys, String endpoint) {
    Map<String, String> headers = new HashMap<String, String>(1);
    headers.put("Request-Id", LauncherApi.generateRequestId(endpoint));
    return headers;
  }

}
